/*
 * Declares a component that exposes its Attributes, takes binding, event, source, content and
 * status updates, and lets callers refresh it and set its enabled flag, states and title.
 */
package unnamed;

public interface AttributedComponent extends Component {
    public Attributes getAttributes();

    public void onBindingChanged(ComponentBinding obj);

    public void onEvent(ComponentEvent event);

    public void onSourceChanged(SourceModel observable);

    public void onContentChanged(ContentModel observable);

    public void onStatusChanged(StatusModel observable);

    public void refresh();

    public void setEnabledFlag(boolean b);

    public void setPrimaryState(int i);

    public void setSecondaryState(int i);

    public void setTitle(String title);
}
