/*
 * Holds one telephone number split into five separate strings: international code, local code,
 * number, extension and a comment.
 */
package oracle.portlet.server.container;

/**
 * One telephone number.
 */
public class TelephoneNum {
    /**
     * Each part is a free string that is neither parsed nor joined here, so a caller must combine
     * them itself and handle null parts.
     */
    private String mIntcode;
    private String mLoccode;
    private String mNumber;
    private String mExt;
    private String mComment;

    public String getIntcode() {
        return mIntcode;
    }

    public void setIntcode(String intcode) {
        mIntcode = intcode;
    }

    public String getLoccode() {
        return mLoccode;
    }

    public void setLoccode(String loccode) {
        mLoccode = loccode;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getExt() {
        return mExt;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }
}
