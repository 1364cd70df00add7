/*
 * Fetches a URL with a plain HTTP GET through HttpURLConnection and wraps the connected connection
 * in an HttpResponse for the caller to read.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlFetcher implements Fetcher {
    @Override
    @NonNull
    public LottieFetchResult fetch(@NonNull String url) throws IOException {
        // The cast throws ClassCastException for schemes that do not yield an HttpURLConnection,
        // such as file URLs, and a malformed URL throws MalformedURLException, which is an
        // IOException.
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new HttpResponse(httpURLConnection);
    }
}
