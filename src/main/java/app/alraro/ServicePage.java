package app.alraro;

import android.content.Context;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.GameConfig;

/**
 * The service tab: how to reach customer service (init's linkQq and linkTel, which InitView keeps
 * in GameConfig.linkQq and linkTel).
 */
public class ServicePage extends BaseView {

    public ServicePage(Context context, FloatContainerView container) {
        super(context, container);
    }

    @Override
    protected void inflateViews() {
        // Views are found by name, so the host must ship yy_service_view holding qq_tv and tel_tv.
        inflate(context, ResUtils.getLayout(context, "yy_service_view"), this);
        ((TextView) findViewById(ResUtils.getId(context, "qq_tv"))).setText("客服QQ：" + GameConfig.linkQq);
        ((TextView) findViewById(ResUtils.getId(context, "tel_tv"))).setText("客服电话：" + GameConfig.linkTel);
    }
}
