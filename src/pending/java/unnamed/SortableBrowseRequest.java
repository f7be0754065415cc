package unnamed;

import com.velrelor.aios.aci.ContentRequestParams;

/**
 * A browse request that asks for its list in one fixed order (e.g. Pandora's stations by date or by name).
 */
public abstract class SortableBrowseRequest extends BrowseRequest {

    private final ContentRequestParams.SortField sortField;

    public SortableBrowseRequest(ContentRequestParams.SortField sortField) {
        this.sortField = sortField;
    }

    public ContentRequestParams.SortField getSortField() {
        return sortField;
    }
}
