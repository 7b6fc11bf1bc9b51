package utils;

/**
 * The backend's base URL, given to RestAdapter.Builder.setEndpoint. A setting: the system property
 * coolmatch.backend.url, read on each call, else the local default.
 */
public class GetUrl {

    public String getUrl() {
        return System.getProperty("coolmatch.backend.url", "http://127.0.0.1:8085");
    }
}
