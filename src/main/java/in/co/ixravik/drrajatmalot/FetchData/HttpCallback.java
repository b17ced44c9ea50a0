/*
 * Callback that receives a request's response text, or null, with its action code.
 */
package in.co.ixravik.drrajatmalot.FetchData;

public interface HttpCallback {
    public void onResponse(String response, int action);
}
