/*
 * Declares user endpoints for sending SMS, binding a mobile number, receiving, withdrawal records,
 * task info and withdrawing. Each method posts one string body to the path in its PostRequest
 * annotation and returns an ObservableSource of ResultContent whose type parameter gives the
 * expected payload.
 */
package app.alraro;

import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultPacketBody;
import com.bravotec.yygamesdk.bean.result.ResultPacketRecordBody;

import java.util.List;

public interface UserApi {

    @PostRequest("api/user/v1/sendSms")
    ObservableSource<ResultContent<String>> sendSms(
            @BodyParam String body);

    @PostRequest("api/user/v1/bindMobile")
    ObservableSource<ResultContent> bindMobile(
            @BodyParam String body);

    @PostRequest("api/user/v1/userReceive")
    ObservableSource<ResultContent<String>> userReceive(
            @BodyParam String body);

    @PostRequest("api/user/v1/getUserWithdrawInfo")
    ObservableSource<ResultContent<List<ResultPacketRecordBody>>> getUserWithdrawInfo(
            @BodyParam String body);

    @PostRequest("api/user/v1/getUserTaskInfo")
    ObservableSource<ResultContent<ResultPacketBody>> getUserTaskInfo(
            @BodyParam String body);

    @PostRequest("api/user/v1/userWithdraw")
    ObservableSource<ResultContent<String>> userWithdraw(
            @BodyParam String body);
}
