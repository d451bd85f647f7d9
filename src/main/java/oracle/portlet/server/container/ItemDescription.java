package oracle.portlet.server.container;

/**
 * Description of a user category, custom mode or custom window state.
 */
public class ItemDescription {
    private String mItemName;
    private LocalizedString mDescription;

    public String getItemName() {
        return mItemName;
    }

    public void setItemName(String itemName) {
        mItemName = itemName;
    }

    public LocalizedString getDescription() {
        return mDescription;
    }

    public void setDescription(LocalizedString description) {
        mDescription = description;
    }
}
