package com.privetia.senior.d;

/**
 * The newer version the server offers: its description, apk url (may be relative to the server)
 * and the apk's MD5.
 */
class UpdateInfo {
	private final String content;
	private final String apkUrl;
	private final String apkMd5;

	UpdateInfo(String content, String apkUrl, String apkMd5) {
		this.content = content;
		this.apkUrl = apkUrl;
		this.apkMd5 = apkMd5;
	}

	String getContent() {
		return content;
	}

	String getApkUrl() {
		return apkUrl;
	}

	String getApkMd5() {
		return apkMd5;
	}
}
