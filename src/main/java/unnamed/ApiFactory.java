/*
 * Builds the AppsService used to call the apps API. Both create overloads end in buildClient,
 * which takes the given OkHttpClient or a new one and derives a copy with a header interceptor. It
 * then points Retrofit at the base URL from the apps.sdk.api.url system property, or a default
 * URL, and uses Gson for JSON bodies.
 */
package unnamed;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.Locale;

public class ApiFactory {
    public static AppsService create(final Context context) {
        return create(context, null);
    }

    public static AppsService create(final Context context, OkHttpClient client) {
        Retrofit retrofit = buildClient(context, client);
        return retrofit.create(AppsService.class);
    }

    private static Retrofit buildClient(Context context, OkHttpClient baseClient) {
        Retrofit.Builder builder = new Retrofit.Builder();

        OkHttpClient client = baseClient;
        // A null client gets a plain new OkHttpClient. A supplied client is left as it is, because
        // newBuilder below derives a separate client that adds the interceptor.
        if (client == null) {
            client = new OkHttpClient();
        }

        // Добавить заголовки по умолчанию
        // Every request gets these four headers. The locale is read on each call, so a locale
        // change applies to the next request.
        client = client.newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        request.header("Accept", "application/json");
                        request.header("Accept-Language", getAcceptLanguage());
                        request.header("Accept-Locale", getLocale());
                        request.header("X-Package", context.getPackageName());
                        return chain.proceed(request.build());
                    }
                })
                .build();

        builder.client(client);
        // Retrofit needs the base URL to end with a slash so that relative paths such as
        // v1/apps/android resolve under it.
        builder.baseUrl(System.getProperty("apps.sdk.api.url", "https://apps-sdk.example/api/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }

    private static String getAcceptLanguage() {
        String language = Locale.getDefault().getLanguage();
        // A German default locale gives "de;q=1, en;q=0.9", which ranks English second. An English
        // locale gives just "en".
        if (!language.equals(Locale.ENGLISH.getLanguage())) {
            language = language + ";q=1, en;q=0.9";
        }
        return language;
    }

    private static String getLocale() {
        // Locale.toString gives values such as "en_US", joined by an underscore rather than a
        // hyphen.
        return Locale.getDefault().toString();
    }
}
