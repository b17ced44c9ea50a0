/*
 * Performs a blocking HTTP GET built from a base URL plus optional query parameters, and hands the
 * response body to an HttpCallback. run first appends the parameters as an encoded query string.
 * It then executes the request with a 50-second connect and read timeout, reads the whole body
 * into memory, and calls the callback with the text and the constructor's action code. Failures
 * are printed and swallowed, so the callback is still called, with null when no body was read. It
 * runs on whichever thread executes run.
 */
package in.co.ixravik.drrajatmalot.FetchData;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * this class is used for sending http GET request with the given parameters
 * and passing the response as a "JSON String" to the callback.
 */

public class HttpRequest implements Runnable {
    private HttpCallback cb;
    /**
     * Returned unchanged to the callback so one HttpCallback can tell several requests apart.
     */
    private int action;
    private String urlstring;
    /**
     * Null means no query string is added.
     */
    private HashMap<String, String> params = null;


    public HttpRequest(String url, HashMap<String, String> param, int action,
                       HttpCallback callback) {
        this.urlstring = url;
        this.cb = callback;
        this.action = action;
        this.params = param;

    }

    /**
     * 50,000 ms, used for both the connection timeout and the socket read timeout.
     */
    private static final int TIMEOUT = 1000 * 50;

    @SuppressWarnings("null")
    public void run() {
        String response = null;
        StringBuilder stringBuilder = new StringBuilder(this.urlstring);

        InputStream is = null;
        try {
            // The "?" is appended even when the map is empty: base "u" with {"id": " 7 "} gives
            // "u?id=7", and an empty map gives "u?". Pairs with a null key or value are skipped.
            // Keys are trimmed but not encoded, values are trimmed and then UTF-8 URL-encoded, and
            // pair order follows HashMap iteration.
            if (params != null) {
                stringBuilder.append("?");
                Set<String> keys = params.keySet();
                Iterator<String> iterator = keys.iterator();
                String key = null;
                boolean first = true;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    if (params.get(key) != null && key != null) {
                        // separate query parameters
                        if (!first)
                            stringBuilder.append("&");
                        // first turns false only after a pair is written, so skipped pairs never
                        // produce a leading or doubled "&".
                        first = false;
                        stringBuilder
                                .append(key.trim())
                                .append("=")
                                .append(URLEncoder.encode(params.get(key)
                                        .trim(), "UTF-8"));
                    }

                }
            }

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {

            Log.e("<<url>>", stringBuilder.toString());
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT);
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpGet hg = new HttpGet(stringBuilder.toString());
            HttpResponse httpResponse = httpclient.execute(hg);
            // Reads in 1000-byte chunks until read returns -1, gathering the whole body in memory.
            byte[] buffer = new byte[1000];// 1kb
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            is = httpResponse.getEntity().getContent();
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            // The bytes are decoded with the platform default charset.
            response = new String(bos.toByteArray());
            bos.close();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (ConnectTimeoutException e) {

            e.printStackTrace();
        } catch (SocketTimeoutException e) {

            e.printStackTrace();
        } catch (ClientProtocolException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            // Runs on both success and failure, so the stream is closed even when reading throws.
            close(is);
        }
        cb.onResponse(response, this.action);
    }

    /**
     * Close helper that accepts null and prints and swallows any IOException.
     */
    public static void close(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

    }

}
