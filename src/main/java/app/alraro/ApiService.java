package app.alraro;

/**
 * The red-packet calls: UserApi's endpoints, made through ApiClientBuilder's client. Each posts its JSON
 * (with the logged-in user's uid and token) and answers its callback on the main thread as
 * AccountApi's calls do.
 */
public class ApiService {
    private static final ApiService INSTANCE = new ApiService();
    /**
     * Built when the class loads. The client reads the api base URL per call, so setBaseUrls may
     * come later.
     */
    private final UserApi api = ApiClients.newBuilder().build().create(UserApi.class);

    public static ApiService getInstance() {
        return INSTANCE;
    }

    public void sendVerifyCode(String phone, ApiCallback callback) {
        // body adds the logged-in user's uid and token at the time of the call.
        RequestManager.execute(callback, api.sendSms(AccountApi.body("phone", phone)));
    }

    public void bindPhone(String phone, String code, ApiCallback callback) {
        RequestManager.execute(callback, api.bindMobile(AccountApi.body("phone", phone, "code", code)));
    }

    /**
     * Claims a red-packet task's reward; the body is the new balance.
     */
    public void receivePacket(String taskDetailId, ApiCallback callback) {
        RequestManager.execute(callback, api.userReceive(AccountApi.body("taskDetailId", taskDetailId)));
    }

    public void getExtractRecords(ApiCallback callback) {
        RequestManager.execute(callback, api.getUserWithdrawInfo(AccountApi.body()));
    }

    public void getUserTask(ApiCallback callback) {
        RequestManager.execute(callback, api.getUserTaskInfo(AccountApi.body()));
    }

    /**
     * Withdraws a section of the balance by a way ("0" wechat, "1" platform, "2" coins).
     */
    public void extractMoney(String section, String way, RequestCallback callback) {
        // A RequestCallback, so every reply code reaches onSuccess, as ApiCallback.deliver shows.
        RequestManager.execute(callback, api.userWithdraw(AccountApi.body("section", section, "way", way)));
    }
}
