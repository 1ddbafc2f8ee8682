/*
 * Retrofit method annotation that issues an HTTP DELETE allowing a @Body, with value as the
 * relative path, as delAward uses it.
 */
package raltetia.com.accupassmanager.network.retrofit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit.http.RestMethod;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@RestMethod(value = "DELETE", hasBody = true)
@Documented
public @interface DELETE_WITH_BODY {
    String value();

}
