/*
 * Adapts a list of VIP card records into ListView rows, one card per row, and forwards taps on a
 * row's pay, claim and rule controls to an OnVipActionListener. Rows are recycled through a
 * ViewHolder stored in the view's tag. The adapter itself is the click listener for every row, so
 * each button's tag carries the row position. The card list is held by reference, so the owner can
 * change it and then call notifyDataSetChanged. Card type and the rechargeable and collectable
 * flags are string codes compared against "0" and "1".
 */
package app.alraro;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultVipBody;

import java.util.List;

public class VipCardAdapter extends BaseAdapter implements View.OnClickListener {
  /**
   * Looks up a row's child views once by resource name, so recycled rows skip the lookups. It also
   * sets the fixed paint styles, which do not depend on the card.
   */
  class ViewHolder{
    LinearLayout baseLayout;
    LinearLayout topLayout;
    TextView coinCountText;
    TextView validityText;
    TextView realPriceText;
    TextView typeText;
    TextView ruleText;
    TextView originalPriceText;
    TextView payButton;
    TextView coinDayText;
    TextView receiveButton;

    public ViewHolder(View convertView) {
      baseLayout = convertView.findViewById(ResUtils.getId(context, "base_layout"));
      topLayout = convertView.findViewById(ResUtils.getId(context, "top_layout"));
      coinCountText = convertView.findViewById(ResUtils.getId(context, "coin_count_tv"));
      validityText = convertView.findViewById(ResUtils.getId(context, "validity_tv"));
      realPriceText = convertView.findViewById(ResUtils.getId(context, "real_price_tv"));
      typeText = convertView.findViewById(ResUtils.getId(context, "type_tv"));
      ruleText = convertView.findViewById(ResUtils.getId(context, "rule_tv"));
      originalPriceText = convertView.findViewById(ResUtils.getId(context, "original_price_tv"));
      payButton = convertView.findViewById(ResUtils.getId(context, "pay_tv"));
      coinDayText = convertView.findViewById(ResUtils.getId(context, "coin_day_tv"));
      receiveButton = convertView.findViewById(ResUtils.getId(context, "receive_tv"));

      // setFlags replaces every paint flag, so anti-aliasing is passed along with strike-through;
      // the rule text does the same in two steps.
      originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
      ruleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      ruleText.getPaint().setAntiAlias(true);
    }
  }

  private Context context;
  private List<ResultVipBody> cards;
  private OnVipActionListener listener;

  public VipCardAdapter(Context context) {
    this.context = context;
  }

  /**
   * From API 17, relative drawables place the start drawable on the leading side in right-to-left
   * layouts.
   */
  private void setDrawables(TextView view, int start, int top, int end, int bottom) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
      view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    } else {
      view.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
    }
  }

  public void setCards(List<ResultVipBody> cards) {
    this.cards = cards;
  }

  public void setListener(OnVipActionListener listener) {
    this.listener = listener;
  }

  @Override
  public int getCount() {
    // A null list, before setCards is called, shows no rows.
    return cards == null ? 0 : cards.size();
  }

  @Override
  public Object getItem(int position) {
    return cards.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // Listeners are attached only when a row is inflated, because the same adapter handles every
    // row. A recycled row keeps its listeners, and only its tags change.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(ResUtils.getLayout(context, "yy_vip_item"), null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
      holder.payButton.setOnClickListener(this);
      holder.receiveButton.setOnClickListener(this);
      holder.ruleText.setOnClickListener(this);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    ResultVipBody card = cards.get(position);
    // The coin total is the daily amount times the membership days, so 10 coins a day on a 7-day
    // card shows 70.
    holder.coinCountText.setText(Html.fromHtml("开通会员，领<font color='#FD8822'>" + card.getDayAmount()*card.getMemberDays()+"</font>个赠币"));

    // A positive remaining day count means an active membership: the remaining days and the renew
    // label are shown, and the claim label depends on the collectable flag. Otherwise the card's
    // full length and the open label are shown.
    if (card.getRemainDays() > 0) {
      holder.validityText.setText("会员剩余天数：" + card.getRemainDays() + "天");
      holder.payButton.setText("立即续费");

      if (card.getIsCollectable().equals("0")) {
        holder.receiveButton.setText("已领取");
      } else {
        holder.receiveButton.setText("领取");
      }
    }else {
      holder.validityText.setText("会员有效期：" + card.getMemberDays() + "天");
      holder.payButton.setText("立即开通");
      holder.receiveButton.setText("领取");
    }
    holder.realPriceText.setText("¥" + card.getRealPrice());

    // Type "1" gets the seven-day orange styling; every other type falls to the thirty-day green
    // styling.
    if (card.getCardType().equals("1")) {
      // 7天会员
      holder.baseLayout.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_orange_corner_dp5_border"));
      holder.topLayout.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_pale_yellow_corner_top_dp5_bg"));
      holder.typeText.setText("7天会员");
      setDrawables(holder.typeText, ResUtils.getDrawable(context, "yy_icon_vip_seven"),0,0,0);
      holder.payButton.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_orange_corner_dp25_selector"));
      holder.receiveButton.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_orange_corner_br_dp5_selector"));
    }else {
      holder.baseLayout.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_green_corner_dp5_border"));
      holder.topLayout.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_pale_green_corner_top_dp5_bg"));
      holder.typeText.setText("30天会员");
      setDrawables(holder.typeText, ResUtils.getDrawable(context, "yy_icon_vip_thirty"),0,0,0);
      holder.payButton.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_green_corner_dp25_selector"));
      holder.receiveButton.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_green_corner_br_dp5_selector"));
    }

    holder.originalPriceText.setText("原价" + card.getOriginalPrice()+"元");
    holder.coinDayText.setText(card.getDayAmount()+"个赠币/天");

    if (card.getIsRechargeable().equals("0")) {
      holder.payButton.setEnabled(false);
    }else {
      holder.payButton.setEnabled(true);
    }

    if (card.getIsCollectable().equals("0")) {
      holder.receiveButton.setEnabled(false);
    }else {
      holder.receiveButton.setEnabled(true);
    }

    // Positions are set on every bind, since a recycled row may now show another card; onClick
    // reads them back as the index.
    holder.payButton.setTag(position);
    holder.receiveButton.setTag(position);
    return convertView;
  }

  @Override
  public void onClick(View v) {
    // IDs are resolved by name on each click and matched to the button tapped, and with no
    // listener set a tap does nothing. The rule text carries no position tag, so onRule takes no
    // index.
    if (v.getId() == ResUtils.getId(context, "pay_tv")) {
      if (listener != null) {
        listener.onPay((int)v.getTag());
      }
    }else if (v.getId() == ResUtils.getId(context, "receive_tv")){
      if (listener != null) {
        listener.onReceive((int)v.getTag());
      }
    }else if (v.getId() == ResUtils.getId(context, "rule_tv")){
      if (listener != null) {
        listener.onRule();
      }
    }
  }

  public interface OnVipActionListener{
    void onPay(int index);
    void onReceive(int index);
    void onRule();
  }
}
