/*
 * Builds a floating panel with a row of tabs and one content frame that shows the selected tab's
 * page. Gift, game, bingo and VIP tabs appear only when their GameConfig flags are set, while
 * account and service are always present; tabLayouts and tabLabels are filled in the same order,
 * so one index picks both a tab and its label. selectedIndex tracks the highlighted tab, onClick
 * and goBack map it to a show method, and switchPage swaps the page in the frame. Game and bingo
 * pages are cached in fields and resumed on reuse, while the other pages are built anew each time.
 */
package app.alraro;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.frame.redpack.RedpackMainView;

import java.util.ArrayList;
import java.util.List;

public class FloatContainerView extends FrameLayout implements View.OnClickListener {
    private Context context;
    /**
     * Index into both tabLayouts and tabLabels; 0 is the first tab added in init.
     */
    private int selectedIndex = 0;
    private FrameLayout container;
    /**
     * Page now shown in container; switchPage decides whether the previous one is paused, left
     * alone or destroyed.
     */
    private BaseView currentPage;
    private LinearLayout giftTab, gameTab, bingoTab, vipTab, accountTab, serviceTab;
    private List<LinearLayout> tabLayouts;
    private List<View> tabLabels;
    private ImageView leftCloseIcon, bottomCloseIcon;
    /**
     * Cached pages reused by showGame and showBingo; null until first shown or after releasePages.
     */
    BaseView gamePage, bingoPage;

    public FloatContainerView(Context context) {
        this(context, null);
    }

    public FloatContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates the layout with this view as parent, so the findViewById calls below search its
        // children.
        inflate(context, ResUtils.getLayout(context, "yy_float_container_view"), this);
        tabLayouts = new ArrayList<>();
        tabLabels = new ArrayList<>();
        container = findViewById(ResUtils.getId(this.context, "container"));
        // Each optional tab is made visible and added to both lists only when its flag is set; a
        // disabled tab's field stays null, so it never matches a clicked view or the selected tab.
        if (GameConfig.isRedpacketEnabled) {
            giftTab = findViewById(ResUtils.getId(this.context, "gift_layout"));
            giftTab.setVisibility(VISIBLE);
            tabLayouts.add(giftTab);
            tabLabels.add(findViewById(ResUtils.getId(this.context, "gift_tv")));
        }
        if (GameConfig.isGameListEnabled) {
            gameTab = findViewById(ResUtils.getId(this.context, "game_layout"));
            gameTab.setVisibility(VISIBLE);
            tabLayouts.add(gameTab);
            tabLabels.add(findViewById(ResUtils.getId(this.context, "game_tv")));
        }
        if (GameConfig.isRedWarsEnabled) {
            bingoTab = findViewById(ResUtils.getId(this.context, "bingo_layout"));
            bingoTab.setVisibility(VISIBLE);
            tabLayouts.add(bingoTab);
            tabLabels.add(findViewById(ResUtils.getId(this.context, "bingo_tv")));
        }
        if (GameConfig.isMemberEnabled) {
            vipTab = findViewById(ResUtils.getId(this.context, "vip_layout"));
            vipTab.setVisibility(VISIBLE);
            tabLayouts.add(vipTab);
            tabLabels.add(findViewById(ResUtils.getId(this.context, "vip_tv")));
        }
        accountTab = findViewById(ResUtils.getId(this.context, "account_layout"));
        serviceTab = findViewById(ResUtils.getId(this.context, "service_layout"));
        tabLayouts.add(accountTab);
        tabLayouts.add(serviceTab);
        tabLabels.add(findViewById(ResUtils.getId(this.context, "account_tv")));
        tabLabels.add(findViewById(ResUtils.getId(this.context, "service_tv")));
        leftCloseIcon = findViewById(ResUtils.getId(this.context, "left_close_iv"));
        bottomCloseIcon = findViewById(ResUtils.getId(this.context, "bottom_close_iv"));
        // Follows the same priority as the tab order above, so the first page matches the tab at
        // index 0 that is highlighted below; e.g. with only game and VIP enabled, index 0 is the
        // game tab and the page is a GamePage, also kept in gamePage for reuse.
        if (GameConfig.isRedpacketEnabled) {
            currentPage = new RedpackMainView(context, this);
        } else if (GameConfig.isGameListEnabled) {
            currentPage = gamePage = new GamePage(context, this);
        } else if (GameConfig.isRedWarsEnabled) {
            currentPage = bingoPage = new BingoPage(context, this);
        } else if (GameConfig.isMemberEnabled) {
            currentPage = new VipPage(context, this);
        } else {
            currentPage = new AccountPage(context, this);
        }
        container.addView(currentPage);
        tabLabels.get(selectedIndex).setSelected(true);
        for (int i = 0; i < tabLayouts.size(); i++) {
            tabLayouts.get(i).setOnClickListener(this);
        }
        int screenOrientation = getResources().getConfiguration().orientation;
        int[] wh = ScreenUtils.getScreenSize(this.context);
        // 默认高度取屏幕短边
        int containerHeight = Math.min(wh[0], wh[1]);
        int containerWidth = ScreenUtils.dp2px(this.context, 335);
        // The cast needs the container's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams containerlp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Landscape caps the height at 40 below the short side and at 350, keeping width 335;
        // portrait fixes the height at 350 and caps the width at 60 below the short side. Example:
        // short side 1080 with dp2px giving 120, 180, 1050 and 1005 for 40, 60, 350 and 335 yields
        // 1005 by 960 in landscape and 900 by 1050 in portrait.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            leftCloseIcon.setVisibility(VISIBLE);
            bottomCloseIcon.setVisibility(GONE);
            leftCloseIcon.setOnClickListener(this);
            containerHeight = Math.min(containerHeight - ScreenUtils.dp2px(this.context, 40), ScreenUtils.dp2px(this.context, 350));
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            leftCloseIcon.setVisibility(GONE);
            bottomCloseIcon.setVisibility(VISIBLE);
            bottomCloseIcon.setOnClickListener(this);
            containerWidth = Math.min(containerHeight - ScreenUtils.dp2px(this.context, 60), containerWidth);
            containerHeight = ScreenUtils.dp2px(this.context, 350);
        }
        // Any other orientation value keeps width 335 and the short-side height and registers
        // neither close icon.
        containerlp.width = containerWidth;
        containerlp.height = containerHeight;
        container.setLayoutParams(containerlp);
    }

    // 显示账户页
    public void showAccount() {
        // Account, gift and VIP pages are built fresh on every call, since switchPage destroys
        // them when they are left.
        switchPage(new AccountPage(context, this));
    }

    // 显示翻牌页
    public void showBingo() {
        // 已有缓存页面时复用
        if (bingoPage == null) {
            bingoPage = new BingoPage(context, this);
        } else {
            // A reused page is resumed before switchPage shows it again.
            bingoPage.resume();
        }
        switchPage(bingoPage);
    }

    // 显示游戏页面
    public void showGame() {
        // 已有缓存页面时复用
        if (gamePage == null) {
            gamePage = new GamePage(context, this);
        } else {
            gamePage.resume();
        }
        switchPage(gamePage);
    }

    // 显示礼包页面
    public void showGift() {
        switchPage(new RedpackMainView(context, this));
    }

    // 显示VIP
    public void showVip() {
        switchPage(new VipPage(context, this));
    }

    // 释放当前页面和所有缓存页面
    public void releasePages() {
        // Destroys the shown page first, then the cached ones, and nulls each field so later show
        // calls build new pages.
        if (currentPage != null) {
            currentPage.destroy();
            currentPage = null;
        }
        if (bingoPage != null) {
            bingoPage.destroy();
            bingoPage = null;
        }
        if (gamePage != null) {
            gamePage.destroy();
            gamePage = null;
        }
    }

    // 页面切换：翻牌页保持不动，游戏页暂停保留，其它页面释放
    public void switchPage(BaseView pageView) {
        // Null is ignored, leaving the current page shown.
        if (pageView == null) {
            return;
        }
        // A BingoPage being left is neither paused nor destroyed and stays held in bingoPage; a
        // GamePage is paused and kept in gamePage; any other page is destroyed.
        if (currentPage != null && !(currentPage instanceof BingoPage)) {
            if (currentPage instanceof BingoPage || currentPage instanceof GamePage) {
                currentPage.pause();
            } else {
                currentPage.destroy();
                currentPage = null;
            }
        }
        // 赋值显示
        currentPage = pageView;
        // Clearing the frame before adding keeps only the new page in the container.
        container.removeAllViews();
        container.addView(currentPage);
    }

    // 回到所选选项卡的首页
    public void goBack() {
        // Compares by reference with the tab fields; service gets a new ServicePage, and any other
        // tab, the account tab included, falls back to showAccount.
        View tab = tabLayouts.get(selectedIndex);
        if (tab == giftTab) {
            showGift();
        } else if (tab == gameTab) {
            showGame();
        } else if (tab == bingoTab) {
            showBingo();
        } else if (tab == vipTab) {
            showVip();
        } else if (tab == serviceTab) {
            switchPage(new ServicePage(context, this));
        } else {
            showAccount();
        }
    }

    // 点击VIP选项卡
    public void clickVipTab() {
        // Does nothing when the VIP tab is disabled or hidden; otherwise performClick runs
        // onClick, which ignores it if VIP is already selected.
        if (vipTab != null && vipTab.getVisibility() == View.VISIBLE) {
            vipTab.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab branch looks up the tab's index in tabLayouts, returns early if it is already
        // selected, moves the selected state from the old label to the new one, then shows the
        // page; e.g. with tabs gift, game, account and service and gift selected, tapping service
        // moves the selection from index 0 to 3.
        if (v == giftTab) {
            int index = tabLayouts.indexOf(giftTab);
            if (selectedIndex == index) {
                return;
            }
            tabLabels.get(selectedIndex).setSelected(false);
            selectedIndex = index;
            tabLabels.get(selectedIndex).setSelected(true);
            showGift();
        } else if (v == bingoTab) {
            int index = tabLayouts.indexOf(bingoTab);
            if (selectedIndex == index) {
                return;
            }
            tabLabels.get(selectedIndex).setSelected(false);
            selectedIndex = index;
            tabLabels.get(selectedIndex).setSelected(true);
            showBingo();
        } else if (v == vipTab) {
            int index = tabLayouts.indexOf(vipTab);
            if (selectedIndex == index) {
                return;
            }
            tabLabels.get(selectedIndex).setSelected(false);
            selectedIndex = index;
            tabLabels.get(selectedIndex).setSelected(true);
            showVip();
        } else if (v == accountTab) {
            int index = tabLayouts.indexOf(accountTab);
            if (selectedIndex == index) {
                return;
            }
            tabLabels.get(selectedIndex).setSelected(false);
            selectedIndex = index;
            tabLabels.get(selectedIndex).setSelected(true);
            showAccount();
        } else if (v == serviceTab) {
            int index = tabLayouts.indexOf(serviceTab);
            if (selectedIndex == index) {
                return;
            }
            tabLabels.get(selectedIndex).setSelected(false);
            selectedIndex = index;
            tabLabels.get(selectedIndex).setSelected(true);
            switchPage(new ServicePage(context, this));
        } else if (v == gameTab) {
            int index = tabLayouts.indexOf(gameTab);
            if (selectedIndex == index) {
                return;
            }
            tabLabels.get(selectedIndex).setSelected(false);
            selectedIndex = index;
            tabLabels.get(selectedIndex).setSelected(true);
            showGame();
        } else if (v == leftCloseIcon || v == bottomCloseIcon) {
            // Hides the floating window and then resets it through FloatManager, leaving the
            // selected tab unchanged.
            FloatManager.hide();
            FloatManager.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch reaching this view, so touches no child handles go
        // no further up.
        return true;
    }
}
