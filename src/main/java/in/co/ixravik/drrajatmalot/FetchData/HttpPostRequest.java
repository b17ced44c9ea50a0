package in.co.ixravik.drrajatmalot.FetchData;

import in.co.ixravik.drrajatmalot.ServiceHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * this class is used for sending http POST request with the given parameters as a form body
 * and passing the response, or null when it failed, to the callback.
 */
public class HttpPostRequest implements Runnable {
    private HttpCallback cb;
    private int action;
    private String urlstring;
    private HashMap<String, String> params;

    public HttpPostRequest(String url, HashMap<String, String> param, int action,
                           HttpCallback callback) {
        this.urlstring = url;
        this.cb = callback;
        this.action = action;
        this.params = param;
    }

    public void run() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            nameValuePairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        }
        cb.onResponse(new ServiceHandler().makeServiceCall(urlstring, ServiceHandler.POST, nameValuePairs), this.action);
    }
}
