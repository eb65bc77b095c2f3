package factory;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Converter factory of the app's Retrofit instances: JSON bodies through Gson.
 */
public class ServiceFactory {

    public static GsonConverterFactory create() {
        return GsonConverterFactory.create();
    }
}
