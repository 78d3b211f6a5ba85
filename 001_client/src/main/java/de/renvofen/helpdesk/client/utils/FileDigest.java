/*
 * Holds a file's size and up to three hash strings, and treats two digests as equal when their
 * sizes match, no hash present on both sides disagrees, and at least one non-empty hash agrees.
 */
package de.renvofen.helpdesk.client.utils;

public class FileDigest {

    private long fileSize;
    private String md5;
    private String sha512;
    private String whirlpool;

    public FileDigest() {
    }

    public FileDigest(long fileSize, String md5, String sha512, String whirlpool) {
        this.fileSize = fileSize;
        this.md5 = md5;
        this.sha512 = sha512;
        this.whirlpool = whirlpool;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSha512() {
        return sha512;
    }

    public void setSha512(String sha512) {
        this.sha512 = sha512;
    }

    public String getWhirlpool() {
        return whirlpool;
    }

    public void setWhirlpool(String whirlpool) {
        this.whirlpool = whirlpool;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other types are never equal.
        if (!(obj instanceof FileDigest)) {
            return false;
        }
        FileDigest compare = (FileDigest) obj;
        if (fileSize != compare.fileSize) {
            return false;
        }
        // A digest whose three hashes are all null or empty is unequal to every object, itself
        // included.
        if (((md5 == null) || "".equals(md5)) && ((sha512 == null) || "".equals(sha512)) && ((whirlpool == null) || "".equals(whirlpool))) {
            return false;
        }
        if (((compare.md5 == null) || "".equals(compare.md5)) && ((compare.sha512 == null) || "".equals(compare.sha512)) && ((compare.whirlpool == null) || "".equals(compare.whirlpool))) {
            return false;
        }
        // A hash is compared only when both sides have it non-null, so an empty string against a
        // value still counts as a mismatch. For example, size 100 with md5 "a1" on both sides and
        // sha512 on one side only is equal, while md5 "a1" against "b2" is not.
        if (md5 != null && compare.md5 != null && !md5.equals(compare.md5)) {
            return false;
        }
        if (sha512 != null && compare.sha512 != null && !sha512.equals(compare.sha512)) {
            return false;
        }
        if (whirlpool != null && compare.whirlpool != null && !whirlpool.equals(compare.whirlpool)) {
            return false;
        }
        // At least one non-empty hash must be present on both sides and match.
        return (md5 != null && !"".equals(md5) && md5.equals(compare.md5))
                || (sha512 != null && !"".equals(sha512) && sha512.equals(compare.sha512))
                || (whirlpool != null && !"".equals(whirlpool) && whirlpool.equals(compare.whirlpool));
    }

}
