/*
 * Mutable holder that pairs a local and a server build number with a download URL and a
 * FileDigest. Each field is set and read only through its plain setter and getter, with no
 * validation, so unset numbers read as 0 and unset references as null.
 */
package de.renvofen.helpdesk.client.starter;

import de.renvofen.helpdesk.client.utils.FileDigest;

public class UpdateInformation {

    private int localBuildNumber;
    private int serverBuildNumber;

    private String downloadUrl;
    private FileDigest fileDigest;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public FileDigest getFileDigest() {
        return fileDigest;
    }

    public void setFileDigest(FileDigest fileDigest) {
        this.fileDigest = fileDigest;
    }

    public int getLocalBuildNumber() {
        return localBuildNumber;
    }

    public void setLocalBuildNumber(int localBuildNumber) {
        this.localBuildNumber = localBuildNumber;
    }

    public int getServerBuildNumber() {
        return serverBuildNumber;
    }

    public void setServerBuildNumber(int serverBuildNumber) {
        this.serverBuildNumber = serverBuildNumber;
    }
}
