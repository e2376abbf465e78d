package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

public class ApiFactory {
    public static AppsService create(final Context context) {
        // A null client makes buildClient start from a new default client.
        return create(context, null);
    }

    public static AppsService create(final Context context, ts client) {
        xy retrofit = buildClient(context, client);
        return retrofit.a(AppsService.class);
    }

    private static xy buildClient(Context context, ts baseClient) {
        xy.a builder = new xy.a();

        ts client = baseClient;
        if (client == null) {
            client = new ts();
        }

        // Добавить заголовки по умолчанию
        final Context finalContext = context;
        // Every request gets these four headers. The locale is read on each call, so a locale
        // change applies to the next request.
        client = client.x()
                .a(new tp() {
                    @Override
                    public tx a(tp.a chain) throws IOException {
                        tv.a request = chain.a().e();
                        request.a("Accept", "application/json");
                        request.a("Accept-Language", getAcceptLanguage());
                        request.a("Accept-Locale", getLocale());
                        request.a("X-Package", finalContext.getPackageName());
                        return chain.a(request.a());
                    }
                })
                .a();

        builder.a(client);
        builder.a("https://apps-sdk.example/api/");
        builder.a(yb.a());
        return builder.a();
    }

    private static String getAcceptLanguage() {
        String language = Locale.getDefault().getLanguage();
        // For example, the language "ru" gives "ru;q=1, en;q=0.9", while English gives just "en",
        // so English stays the fallback.
        if (!language.equals(Locale.ENGLISH.getLanguage())) {
            language = language + ";q=1, en;q=0.9";
        }
        return language;
    }

    private static String getLocale() {
        // The Locale.toString form uses an underscore, for example "en_US".
        return Locale.getDefault().toString();
    }
}
