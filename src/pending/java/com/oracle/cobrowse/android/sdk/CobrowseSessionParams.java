/*
 * Holds the seven string values that describe one co-browse session, such as grid server, channel
 * and host token, with plain getters and setters and no validation. CobrowseNetworkHelper reads
 * the host token from it to decide whether to send the session token header.
 */
package com.oracle.cobrowse.android.sdk;

public class CobrowseSessionParams {
    private String gridServer;
    private String partition;
    private String channel;
    private String hostToken;
    private String presentationCode;
    private String reportUrl;
    private String codeBase;

    public String getChannel() {
        return channel;
    }

    public String getCodeBase() {
        return codeBase;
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

    public String getPresentationCode() {
        return presentationCode;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCodeBase(String codeBase) {
        this.codeBase = codeBase;
    }

    /**
     * Replaces every field with an empty string, so getters return "" instead of null and the
     * network helper then skips the token header.
     */
    public void setEmpty() {
        gridServer = "";
        partition = "";
        channel = "";
        hostToken = "";
        presentationCode = "";
        reportUrl = "";
        codeBase = "";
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

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    /**
     * Builds one CRLF-terminated line per field, all seven included, in declaration order.
     */
    public String toString() {
        String ret = "";
        ret += "GridServer: " + gridServer + "\r\n";
        ret += "Partition: " + partition + "\r\n";
        ret += "Channel: " + channel + "\r\n";
        ret += "HostToken: " + hostToken + "\r\n";
        ret += "PresentationCode: " + presentationCode + "\r\n";
        ret += "ReportUrl" + reportUrl + "\r\n";
        ret += "CodeBase" + codeBase + "\r\n";
        return ret;
    }
}
