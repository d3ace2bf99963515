/*
 * Carries one card number to requestLotteryPrize and runs that request on its own thread; it is
 * started when MyCardHandler gets code 16.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class LotteryPrizeThread extends Thread {
	private final ZKUserMyZKFragment zkUserMyZKFragment;
	private final String cardNo;

	LotteryPrizeThread(ZKUserMyZKFragment zkUserMyZKFragment, String cardNo) {
		this.zkUserMyZKFragment = zkUserMyZKFragment;
		this.cardNo = cardNo;
	}

	@Override
	public void run() {
		this.zkUserMyZKFragment.requestLotteryPrize(cardNo);
	}
}
