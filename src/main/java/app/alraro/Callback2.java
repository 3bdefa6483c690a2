package app.alraro;

import java.io.IOException;

public interface Callback2 {
    void onResponse(Call call, Response response);

    void onFailure(Call call, IOException e);
}
