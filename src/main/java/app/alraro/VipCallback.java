package app.alraro;

import com.bravotec.yygamesdk.bean.result.ResultVipBody;

import java.util.List;

/**
 * Hears the VIP list, a failed load of it, and how a submitted VIP code went.
 */
public interface VipCallback {

    void onVipListLoaded(List<ResultVipBody> datas);

    void onVipListFailed(String code);

    void onVipCodeFailed(String error);

    void onVipCodeSubmitted();

}
