package app.alraro;

import android.net.Uri;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.result.ResultAuthBody;
import com.bravotec.yygamesdk.bean.result.ResultBingoConvertBody;
import com.bravotec.yygamesdk.bean.result.ResultBingoList;
import com.bravotec.yygamesdk.bean.result.ResultBingoReceive;
import com.bravotec.yygamesdk.bean.result.ResultCheckTokenBody;
import com.bravotec.yygamesdk.bean.result.ResultCheckUserPhoneBody;
import com.bravotec.yygamesdk.bean.result.ResultGameBody;
import com.bravotec.yygamesdk.bean.result.ResultGetNameList;
import com.bravotec.yygamesdk.bean.result.ResultInitBody;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.bean.result.ResultPayCheckBody;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * The SDK's server calls. Each posts its parameters as JSON, with the logged-in user's uid and
 * token, to the api base URL that the host set, and answers its ApiCallback on the main thread
 * with the body parsed into the class that its caller reads.
 */
public class AccountApi {
    private static final AccountApi INSTANCE = new AccountApi();
    /**
     * Body type for calls whose body is read as ParamMap<String, String>.
     */
    private static final Type PARAM_MAP = TypeToken.getParameterized(ParamMap.class, String.class, String.class).getType();
    /**
     * Empty until setBaseUrls runs. A call made before that posts to the bare path.
     */
    private static String apiBaseUrl = "";
    private static String webBaseUrl = "";

    public static AccountApi getInstance() {
        return INSTANCE;
    }

    /**
     * The host's setting: the server's api and web base URLs, each ending in "/".
     */
    public static void setBaseUrls(String apiBaseUrl, String webBaseUrl) {
        AccountApi.apiBaseUrl = apiBaseUrl;
        AccountApi.webBaseUrl = webBaseUrl;
    }

    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public static String getWebBaseUrl() {
        return webBaseUrl;
    }

    /**
     * Whether a web page's origin is the server's: the scheme, host and port of a base URL.
     */
    public static boolean isServerOrigin(String origin) {
        Uri page = Uri.parse(origin);
        String prefix = page.getScheme() + "://" + page.getEncodedAuthority() + "/";
        return apiBaseUrl.startsWith(prefix) || webBaseUrl.startsWith(prefix);
    }

    public void init(ApiCallback callback) {
        post("api/sdk/v1/init", ResultInitBody.class, callback);
    }

    /**
     * loginType "1" account and password, "2" phone and password, "3" phone and SMS code.
     */
    public void login(String account, String pwd, String loginType, ApiCallback callback) {
        post("api/user/v1/login", ResultLoginBody.class, callback, "account", account, "pwd", pwd, "loginType", loginType);
    }

    public void checkToken(String uid, String token, ApiCallback callback) {
        post("api/user/v1/checkToken", ResultCheckTokenBody.class, callback, "uid", uid, "token", token);
    }

    public void getUserNames(ApiCallback callback) {
        post("api/user/v1/getUserNames", ResultGetNameList.class, callback);
    }

    public void sendSmsCode(String phone, ApiCallback callback) {
        post("api/user/v1/sendSms", String.class, callback, "phone", phone);
    }

    public void register(String phone, String code, ApiCallback callback) {
        post("api/user/v1/register", ResultLoginBody.class, callback, "phone", phone, "code", code);
    }

    public void resetPassword(String phone, String code, String pwd, ApiCallback callback) {
        post("api/user/v1/resetPassword", String.class, callback, "phone", phone, "code", code, "pwd", pwd);
    }

    public void checkUserPhone(String phone, ApiCallback callback) {
        post("api/user/v1/checkUserPhone", ResultCheckUserPhoneBody.class, callback, "phone", phone);
    }

    public void authenticate(String realName, String idNo, ApiCallback callback) {
        post("api/user/v1/auth", ResultAuthBody.class, callback, "realName", realName, "idNo", idNo);
    }

    public void checkRealName(ApiCallback callback) {
        post("api/user/v1/checkRealName", ResultAuthBody.class, callback);
    }

    public void logout(String uid, String token, ApiCallback callback) {
        post("api/user/v1/logout", String.class, callback, "uid", uid, "token", token);
    }

    public void queryTotalAmount(ApiCallback callback) {
        // The body is read as a map of strings to strings.
        post("api/user/v1/totalAmount", PARAM_MAP, callback);
    }

    public void uploadRiskToken(String riskToken, String phone, ApiCallback callback) {
        post("api/user/v1/riskReport", String.class, callback, "riskToken", riskToken, "phone", phone);
    }

    public void checkPay(String uid, String roleId, String orderAmount, ApiCallback callback) {
        post("api/pay/v1/check", ResultPayCheckBody.class, callback, "uid", uid, "roleId", roleId, "orderAmount", orderAmount);
    }

    /**
     * oldGameId "0" asks for the first page, a reply's old_game_id for the page after it.
     */
    public void getGameList(String oldGameId, ApiCallback callback) {
        post("api/game/v1/list", ResultGameBody.class, callback, "oldGameId", oldGameId);
    }

    public void receiveGame(String gameId, ApiCallback callback) {
        post("api/game/v1/receive", String.class, callback, "gameId", gameId);
    }

    /**
     * The body is the JSON list of cards, for VipPresenter reads it as text.
     */
    public void getVipList(ApiCallback callback) {
        // JsonElement keeps the list as parsed JSON, with no bean class.
        post("api/vip/v1/list", JsonElement.class, callback);
    }

    /**
     * Takes the day's coins of a VIP card.
     */
    public void submitVipCode(String cardId, ApiCallback callback) {
        post("api/vip/v1/receive", String.class, callback, "cardId", cardId);
    }

    public void getBingoList(ApiCallback callback) {
        post("api/coinRedPack/v1/list", ResultBingoList.class, callback);
    }

    public void openBingo(String packId, String rand, ApiCallback callback) {
        // Both the open and the exchange bodies come back as string maps.
        post("api/coinRedPack/v1/open", PARAM_MAP, callback, "packId", packId, "rand", rand);
    }

    /**
     * Who opened the bingo pack.
     */
    public void getBingoReceiveList(String bingoId, ApiCallback callback) {
        // The server names this parameter packId.
        post("api/coinRedPack/v1/receiveList", ResultBingoReceive.class, callback, "packId", bingoId);
    }

    public void requestCoinExchange(String type, String money, ApiCallback callback) {
        post("api/coinRedPack/v1/exchange", PARAM_MAP, callback, "type", type, "money", money);
    }

    public void getCoinChangeRecords(String type, String lastId, ApiCallback callback) {
        post("api/coinRedPack/v1/coinLog", ResultBingoConvertBody.class, callback, "type", type, "lastId", lastId);
    }

    /**
     * A request body: the logged-in user's uid and token, then the name and value pairs given.
     */
    static String body(String... params) {
        // uid and token go in first, so a param named "uid" or "token" replaces them. With no
        // logged-in user, neither is sent.
        JsonObject json = new JsonObject();
        ResultLoginBody user = GameConfig.getUser();
        if (user != null) {
            json.addProperty("uid", user.getUid());
            json.addProperty("token", user.getToken());
        }
        // params come as name, value pairs. An odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < params.length; i += 2) {
            json.addProperty(params[i], params[i + 1]);
        }
        return json.toString();
    }

    private void post(String path, Type bodyType, ApiCallback callback, String... params) {
        RequestManager.execute(callback, ApiClient.getInstance().post(path, body(params), bodyType));
    }
}
