/*
 * One playable source of a video for a language, with play and download URLs and their flags.
 */
package com.app.data.model;

public class LinkModel {
    public String lan;
    public String linkPlay;
    public String linkDownload;
    public boolean isLinkPlayOk;
    public boolean isLinkDownloadOk;
    public boolean isNeedDecrypt;
}
