package in.tank.corp.model;

/**
 * One handpicked category row: its name and the url of its picture. Both start null.
 */
public class CategoryItem {

    private String categoryName;
    private String categoryUrl;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }
}
