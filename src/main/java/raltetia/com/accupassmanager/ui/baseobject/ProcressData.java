/*
 * Holds a show flag and a wording string for a progress display, with setters that return the same
 * instance so that calls can be chained.
 */
package raltetia.com.accupassmanager.ui.baseobject;

public class ProcressData {
    private boolean isShow;
    private String wording;

    public boolean isShow() {
        return isShow;
    }

    public ProcressData setShow(boolean show) {
        isShow = show;
        return this;
    }

    public String getWording() {
        return wording;
    }

    public ProcressData setWording(String wording) {
        this.wording = wording;
        return this;
    }
}
