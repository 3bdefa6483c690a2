package app.alraro;

import com.bravotec.yygamesdk.bean.result.ResultVipBody;

import java.util.List;

/**
 * Receives VIP list results, user messages, errors and a request to close.
 */
public interface VipCallback {

    void onVipListLoaded(List<ResultVipBody> datas);

    void showMessage(String msg);

    void showError(String error);

    void close();

}
