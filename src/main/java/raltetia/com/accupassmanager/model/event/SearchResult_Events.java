/*
 * Holds one page of event search results, as Gson maps it from the response: the event list, plus
 * the index and total that come with it.
 */
package raltetia.com.accupassmanager.model.event;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//  EventSearch
//  Response data Model
public class SearchResult_Events {
	@SerializedName("index")
	private int Index;

	/**
	 * Stays null if the response has no "items" key, so callers should check it before iterating.
	 */
	@SerializedName("items")
	private ArrayList<EventSummary_V2> Items;

	@SerializedName("total")
	private int Total;

	public ArrayList<EventSummary_V2> getItems() {
		return Items;
	}

	public void setItems(ArrayList<EventSummary_V2> items) {
		this.Items = items;
	}

	public int getTotal() {
		return Total;
	}

	public void setTotal(int total) {
		this.Total = total;
	}

	public int getIndex() {
		return Index;
	}

	public void setIndex(int index) {
		this.Index = index;
	}

	@Override
	public String toString() {
		// Outputs the keys "index", "items" and "total", with each item rendered by
		// EventSummary_V2's own field mapping.
		return new Gson().toJson(this);
	}
}
