/*
 * Holds a co-browse session's connection parameters as plain mutable strings, with two derived
 * reads: the diagnostics URL falls back to a fixed default, and the pc token is parsed from the
 * report URL's query. setEmpty and toString both cover the full field set.
 */
package com.oracle.cobrowse.android.sdk.logic;

import android.net.UrlQuerySanitizer;

public class CobrowseSessionParams {
	private String channel;
	private String codeBase;
	private String diagnosticsUrl;
	private String gridServer;
	private String hostToken;
	private String partition;
	private String presentationCode;
	private String reportUrl;
	/**
	 * Used only while diagnosticsUrl is null; setEmpty stores "", so afterwards getDiagnosticsUrl
	 * returns "" rather than this default.
	 */
	private final String defaultDiagnosticUrl = "https://diagnostics.example/webinterfaces/integrated/public/log_data.aspx";

	public String getChannel() {
		return channel;
	}

	public String getCodeBase() {
		return codeBase;
	}

	public String getDiagnosticsUrl() {
		return (this.diagnosticsUrl != null) ? this.diagnosticsUrl : defaultDiagnosticUrl;
	}

	public String getGridServer() {
		return gridServer;
	}

	public String getHostToken() {
		return hostToken;
	}

	public String getPartition() {
		return partition;
	}

	public String getPcToken() {
		// Null when no report URL is set; otherwise UrlQuerySanitizer extracts the pc_token query
		// parameter, e.g. a query of pc_token=abc gives abc.
		String pcToken = null;
		if(reportUrl != null) {
			UrlQuerySanitizer parsedReportUrl = new UrlQuerySanitizer(this.reportUrl);
			pcToken = parsedReportUrl.getValue("pc_token");
		}
		return pcToken;
	}

	public String getPresentationCode() {
		return presentationCode;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCodeBase(String codeBase) {
		this.codeBase = codeBase;
	}

	public void setDiagnosticsUrl(String diagnosticsUrl) {
		this.diagnosticsUrl = diagnosticsUrl;
	}

	/**
	 * Blanks every field to "" rather than null, so getters return empty strings and getPcToken
	 * parses an empty URL instead of returning null early.
	 */
	public void setEmpty() {
		this.gridServer = "";
		this.partition = "";
		this.channel = "";
		this.hostToken = "";
		this.presentationCode = "";
		this.reportUrl = "";
		this.codeBase = "";
		this.diagnosticsUrl = "";
	}

	public void setGridServer(String gridServer) {
		this.gridServer = gridServer;
	}

	public void setHostToken(String hostToken) {
		this.hostToken = hostToken;
	}

	public void setPartition(String partition) {
		this.partition = partition;
	}

	public void setPresentationCode(String presentationCode) {
		this.presentationCode = presentationCode;
	}

	public void setReportUrl(String url) {
		this.reportUrl = url;
	}

	@Override
	public String toString() {
		// Reads the fields directly, so a null diagnosticsUrl prints as "null" instead of the
		// default; each entry ends with CRLF.
		String output = "GridServer: " + this.gridServer + "\r\n";
		output += "Partition: " + this.partition + "\r\n";
		output += "Channel: " + this.channel + "\r\n";
		output += "HostToken: " + this.hostToken + "\r\n";
		output += "PresentationCode: " + this.presentationCode + "\r\n";
		output += "ReportUrl" + this.reportUrl + "\r\n";
		output += "CodeBase" + this.codeBase + "\r\n";
		output += "DiagnosticsUrl" + this.diagnosticsUrl + "\r\n";
		return output;
	}
}
