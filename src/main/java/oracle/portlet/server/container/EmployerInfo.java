/*
 * Holds three free-text strings about the end user's employer, each with a plain getter and
 * setter; nothing is checked or defaulted, so unset fields read as null.
 */
package oracle.portlet.server.container;

/**
 * Employer of the end user.
 */
public class EmployerInfo {
    private String mEmployer;
    private String mDepartment;
    private String mJobtitle;

    public String getEmployer() {
        return mEmployer;
    }

    public void setEmployer(String employer) {
        mEmployer = employer;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public void setDepartment(String department) {
        mDepartment = department;
    }

    public String getJobtitle() {
        return mJobtitle;
    }

    public void setJobtitle(String jobtitle) {
        mJobtitle = jobtitle;
    }
}
