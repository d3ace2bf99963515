/*
 * Lists a user's gift cards from a DataTable, each row showing card number, add time, and
 * book-binding, book-service and push status, plus three action buttons. Clicks go through
 * CardActionListener. Binding opens ZKUserBindBooksActivity. Exchanging opens
 * ZKUserChangeCourseActivity unless canexchangecourse is "N". A lucky draw sends a message with
 * what 16 and the card number to the Handler given to setHandler, unless canluckydraw is "N".
 * setHandler has to be called before an allowed lucky-draw click, because the listener sends to
 * the handler without checking it.
 */
package com.fenvoza.drugexam.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.ZKUserBindBooksActivity;
import com.fenvoza.drugexam.app.ui.activity.ZKUserChangeCourseActivity;

/**
 * @function 个人中心-我的赠卡适配器
 */

public class ZKUserCardAdapter extends BaseAdapter {
	/**
	 * Each row of cards is one gift card. The lucky-draw button reports to the Handler set through
	 * setHandler.
	 */
	private DataTable cards;
	private int itemLayout;
	private LayoutInflater inflater;
	private Activity activity;
	private Handler handler;
	/**
	 * The message code the receiving Handler sees for a lucky-draw request, with the card number
	 * as the message's obj.
	 */
	private static final int LUCKY_DRAW_WHAT = 16;
	
	public ZKUserCardAdapter(Activity activity, DataTable cards, int itemLayout){
		this.cards = cards;
		this.itemLayout = itemLayout;
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}
	
	/**
	 * 设置新的数据集
	 * @param cards
	 */
	public void setCards(DataTable cards){
		// Replaces the table and notifies the list, so rows are redrawn from the new cards.
		this.cards = cards;
		notifyDataSetChanged();
	}
	
	/**
	 * 设置动作执行回调
	 * @param handler
	 */
	public void setHandler(Handler handler){
		// Stores the Handler that receives lucky-draw messages; it stays null until this is
		// called.
		this.handler = handler;
	}

	public int getCount() {
		return cards.getRowCount();
	}

	public Object getItem(int position) {
		// Returns the constant 0, not the row, and getItemId returns 0 for every position; row
		// data is read from the table by position instead.
		return 0;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is created on each call, but for a recycled view it is replaced by the
		// holder stored in that view's tag.
		CardViewHolder cardViewHolder = new CardViewHolder();
		if(convertView == null){
			convertView = inflater.inflate(itemLayout, null);
			cardViewHolder.username = (TextView) convertView.findViewById(R.id.tv_item_zk_user_myzk_username);
			cardViewHolder.addTime = (TextView) convertView.findViewById(R.id.tv_item_zk_user_myzk_addtime);
			cardViewHolder.bindStatus = (TextView) convertView.findViewById(R.id.tv_item_zk_user_myzk_tsbd);
			cardViewHolder.exchangeStatus = (TextView) convertView.findViewById(R.id.tv_item_zk_user_myzk_dhkc);
			cardViewHolder.luckyDrawStatus = (TextView) convertView.findViewById(R.id.tv_item_zk_user_myzk_cj);
			cardViewHolder.bindBookName = (TextView) convertView.findViewById(R.id.tv_item_zk_user_myzk_tsname);
			cardViewHolder.courseName = (TextView) convertView.findViewById(R.id.tv_item_zk_user_myzk_kcname);
			cardViewHolder.giftName = (TextView) convertView.findViewById(R.id.tv_item_zk_user_myzk_jpname);
			cardViewHolder.bookServiceStatus = (TextView) convertView.findViewById(R.id.tv_item_zk_user_myzk_kttsdy);
			cardViewHolder.bookServiceWords = (TextView) convertView.findViewById(R.id.tv_item_zk_user_myzk_kttskw);
			cardViewHolder.pushStatus = (TextView) convertView.findViewById(R.id.tv_item_zk_user_myzk_kttskdts);
			cardViewHolder.bindButton = (Button) convertView.findViewById(R.id.btn_item_zk_user_myzk_tsbd);
			cardViewHolder.exchangeButton = (Button) convertView.findViewById(R.id.btn_item_zk_user_myzk_dhkc);
			cardViewHolder.luckyDrawButton = (Button) convertView.findViewById(R.id.btn_item_zk_user_myzk_cj);			
			convertView.setTag(cardViewHolder);
		}else{
			cardViewHolder = (CardViewHolder) convertView.getTag();
		}
		DataRow row = cards.getDataRow(position);
		String canExchange = row.getString("canexchangecourse");
		String canLuckyDraw = row.getString("canluckydraw");
		cardViewHolder.username.setText(row.getString("cardno"));
		cardViewHolder.addTime.setText(row.getString("addtime"));
		String isBound = row.getString("isbindbook");
		// An empty value or "N" means not bound: the text reads 未绑定, the book name is hidden and
		// the bind button is shown with a listener. Any other value shows 已绑定 and the bindbookinfo
		// text. Visibility is set in both branches because recycled rows keep their previous
		// state.
		if(StringUtil.isEmpty(isBound) || isBound.equals("N")){
			cardViewHolder.bindStatus.setText("未绑定");
			cardViewHolder.bindBookName.setVisibility(View.GONE);
			cardViewHolder.bindButton.setVisibility(View.VISIBLE);
			cardViewHolder.bindButton.setOnClickListener(new CardActionListener(position));
		}else{
			cardViewHolder.bindStatus.setText("已绑定");
			cardViewHolder.bindBookName.setVisibility(View.VISIBLE);
			cardViewHolder.bindButton.setVisibility(View.GONE);
			cardViewHolder.bindBookName.setText(row.getString("bindbookinfo"));
		}
		// The exchange and lucky-draw listeners are attached on every row; whether the action is
		// allowed is checked only when the button is clicked.
		cardViewHolder.exchangeButton.setOnClickListener(new CardActionListener(position));
		cardViewHolder.luckyDrawButton.setOnClickListener(new CardActionListener(position));
		String isBookService = row.getString("isbookservice");
		// An empty value or "N" sets both book-service texts to 未开通; any other value sets both to
		// 已开通.
		if(StringUtil.isEmpty(isBookService) || isBookService.equals("N")){
			cardViewHolder.bookServiceStatus.setText("未开通");
			cardViewHolder.bookServiceWords.setText("未开通");
		}else{
			cardViewHolder.bookServiceStatus.setText("已开通");
			cardViewHolder.bookServiceWords.setText("已开通");
		}
		String isPush = row.getString("ispush");
		// Uses the same rule as the book service: an empty value or "N" means not enabled.
		if(StringUtil.isEmpty(isPush) || isPush.equals("N")){
			cardViewHolder.pushStatus.setText("未开通");
		}else{
			cardViewHolder.pushStatus.setText("已开通");
		}
		return convertView;
	}
	
	/*
	 *	赠卡ViewHolder类
	 */
	class CardViewHolder{
		Button bindButton;
		Button luckyDrawButton;
		Button exchangeButton;
		TextView username;
		TextView addTime;
		TextView bindBookName;
		TextView courseName;
		TextView giftName;
		TextView bookServiceStatus;
		TextView bindStatus;
		TextView exchangeStatus;
		TextView luckyDrawStatus;
		TextView bookServiceWords;
		TextView pushStatus;
	}
    
    /*
     * 事件响应
     */
    class CardActionListener implements View.OnClickListener{

    	private int position;
    	
    	public CardActionListener(int position){
    		this.position = position;
    	}
    	
		@Override
		public void onClick(View v) {
			DataRow row= null;
			Intent intent;
			switch (v.getId()) {
			// Opens the binding screen for this row's card, passing its card number under the
			// CardNo key.
			case R.id.btn_item_zk_user_myzk_tsbd:
				row = cards.getDataRow(position);
				intent = new Intent(activity, ZKUserBindBooksActivity.class);
				intent.putExtra("CardNo", row.getString("cardno"));
				activity.startActivity(intent);
				break;
			case R.id.btn_item_zk_user_myzk_dhkc:
				row = cards.getDataRow(position);				
				// Only the exact value "N" blocks the exchange with a toast; an empty value still
				// opens the exchange screen.
				if(row.getString("canexchangecourse").equals("N")){
					Toast.makeText(activity, "此赠卡不允许兑换课程！", Toast.LENGTH_LONG).show();
				}else{
					intent = new Intent(activity, ZKUserChangeCourseActivity.class);
					intent.putExtra("CardNo", row.getString("cardno"));
					activity.startActivity(intent);
				}
				break;
			case R.id.btn_item_zk_user_myzk_cj:
				row = cards.getDataRow(position);
				// Only the exact value "N" blocks the draw; any other value sends the request to
				// the handler instead of starting an activity.
				if(row.getString("canluckydraw").equals("N")){
					Toast.makeText(activity, "此赠卡不允许抽奖！", Toast.LENGTH_LONG).show();
				}else{
					// Builds the lucky-draw message with what set to LUCKY_DRAW_WHAT and obj set
					// to the card number, then posts it to the handler set through setHandler.
					Message msg = new Message();
					msg.what = LUCKY_DRAW_WHAT;
					msg.obj = row.getString("cardno");
					handler.sendMessage(msg);
				}
				break;
			default:
				break;
			}
		}
    	
    }
}
