package raltetia.com.accupassmanager.model.modelface;

/**
 * Models implement this to give their JSON text form.
 */
public interface IGetJsonString {
    String getJsonString();
}
