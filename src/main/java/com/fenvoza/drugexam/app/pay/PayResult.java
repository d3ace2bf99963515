/*
 * Pulls resultStatus and memo out of Alipay's key={value} text with one regex. Other keys are
 * skipped, a repeated key keeps its last value, and null input leaves both as empty strings.
 */
package com.fenvoza.drugexam.app.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answer of Alipay's pay call, text of the form resultStatus={9000};memo={...};result={...}.
 * Status 9000 means paid; memo is the text to show when it is not.
 */
public class PayResult {
	/**
	 * The match is lazy: in "memo={a};result={b}" the value ends at the first } that is followed
	 * by ; or the end, giving "a".
	 */
	private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(;|$)");

	private String resultStatus = "";
	private String memo = "";

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		Matcher m = FIELD.matcher(rawResult);
		while (m.find()) {
			if ("resultStatus".equals(m.group(1))) {
				resultStatus = m.group(2);
			} else if ("memo".equals(m.group(1))) {
				memo = m.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}
}
