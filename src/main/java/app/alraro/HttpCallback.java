/*
 * Receives the outcome of an OkHttp call: either a Response or an IOException.
 */
package app.alraro;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface HttpCallback {
    void onResponse(Call call, Response response);

    void onFailure(Call call, IOException e);
}
