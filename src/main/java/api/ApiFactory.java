package api;

import com.laylib.security.lib.SecurityLib;

import config.AppConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit proxies of the server's API interfaces, on the base URL setting (AppConfig). */
public class ApiFactory {
    /** The request header that carries the logged-in user's token (SecurityLib). */
    public static final String TOKEN_HEADER = "token";

    private static Retrofit retrofit;

    public static <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    /** The Retrofit on the current base URL; made anew when that setting changes. */
    public static synchronized Retrofit getRetrofit() {
        String baseUrl = AppConfig.getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String token = SecurityLib.instance.getToken();
                        return chain.proceed(token == null ? request
                                : request.newBuilder().header(TOKEN_HEADER, token).build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
