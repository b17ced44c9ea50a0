package in.co.ixravik.drrajatmalot;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Makes one blocking http call and returns the response body, or null when the call fails.
 */
public class ServiceHandler {
    /** Method 2; any other method, 1 as the callers pass it, is GET. */
    public final static int POST = 2;

    public String makeServiceCall(String url, int method) {
        return makeServiceCall(url, method, null);
    }

    /**
     * GET puts the params into the query string, POST sends them as a form body.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse;
            if (method == POST) {
                HttpPost httpPost = new HttpPost(url);
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                }
                httpResponse = httpClient.execute(httpPost);
            } else {
                if (params != null) {
                    url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
                }
                httpResponse = httpClient.execute(new HttpGet(url));
            }
            String response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            return httpResponse.getStatusLine().getStatusCode() < 300 ? response : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
