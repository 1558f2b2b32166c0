/*
 * Mounts an ImageView through CirclesImageViewSpec. The builder takes two required props, the
 * Glide request manager and the image data. At creation the spec writes an initial aspect ratio
 * into a StateValue, and that ratio is stored in the state container. transferState carries the
 * ratio over to each later instance of the component. onMeasure sizes the view from that ratio.
 * onBind hands the ImageView, glide and imageData to the spec, and onUnbind hands the same view
 * back so the spec can release it.
 */
package app.ui.imageview;

import android.content.Context;
import android.widget.ImageView;
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection;
import com.bumptech.glide.RequestManager;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLayout;
import com.facebook.litho.InterStagePropsContainer;
import com.facebook.litho.Size;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import java.util.BitSet;

/**
 * Component generated from {@link CirclesImageViewSpec} (written here in the form Litho's annotation
 * processor gives it), under the name its callers use.
 */
public final class CirclesImageComponent extends SpecGeneratedComponent {
  @Prop(resType = ResType.NONE, optional = false)
  RequestManager glide;

  @Prop(resType = ResType.NONE, optional = false)
  PopUpSection.ImageDataHolder imageData;

  private CirclesImageComponent() {
    super("CirclesImageView");
  }

  private CirclesImageComponentStateContainer getStateContainerImpl(ComponentContext c) {
    return (CirclesImageComponentStateContainer) c.getScopedComponentInfo().getStateContainer();
  }

  @Override
  protected CirclesImageComponentStateContainer createStateContainer() {
    return new CirclesImageComponentStateContainer();
  }

  @Override
  protected boolean hasState() {
    return true;
  }

  /**
   * Without this copy a replacement instance would keep the container's default ratio of 0 instead
   * of the one computed at creation.
   */
  @Override
  protected void transferState(StateContainer previous, StateContainer next) {
    ((CirclesImageComponentStateContainer) next).aspectRatio =
        ((CirclesImageComponentStateContainer) previous).aspectRatio;
  }

  /**
   * The spec fills the StateValue holder, so the ratio is read from it only after
   * onCreateInitialState returns; onMeasure depends on this stored value.
   */
  @Override
  protected void createInitialState(ComponentContext c) {
    StateValue<Float> aspectRatio = new StateValue<>();
    CirclesImageViewSpec.INSTANCE.onCreateInitialState(c, aspectRatio);
    getStateContainerImpl(c).aspectRatio = aspectRatio.get();
  }

  @Override
  public MountType getMountType() {
    return MountType.VIEW;
  }

  @Override
  protected Object onCreateMountContent(Context c) {
    return CirclesImageViewSpec.INSTANCE.onCreateMountContent(c);
  }

  /**
   * Returning true makes Litho call onMeasure, which is the only place the aspect ratio shapes the
   * size.
   */
  @Override
  protected boolean canMeasure() {
    return true;
  }

  @Override
  protected void onMeasure(ComponentContext c, ComponentLayout layout, int widthSpec,
      int heightSpec, Size size, InterStagePropsContainer interStagePropsContainer) {
    CirclesImageViewSpec.INSTANCE.onMeasure(c, layout, widthSpec, heightSpec, size,
        getStateContainerImpl(c).aspectRatio);
  }

  @Override
  protected void onBind(ComponentContext c, Object content,
      InterStagePropsContainer interStagePropsContainer) {
    // The content is the object onCreateMountContent returned for this VIEW mount, so the cast
    // holds as long as the spec creates an ImageView.
    CirclesImageViewSpec.INSTANCE.onBind(c, (ImageView) content, glide, imageData);
  }

  @Override
  protected void onUnbind(ComponentContext c, Object content,
      InterStagePropsContainer interStagePropsContainer) {
    CirclesImageViewSpec.INSTANCE.onUnbind(c, (ImageView) content);
  }

  public static Builder create(ComponentContext context) {
    return new Builder(context, 0, 0, new CirclesImageComponent());
  }

  /**
   * applyStateUpdate is empty, so aspectRatio is set only in createInitialState and transferState.
   */
  static final class CirclesImageComponentStateContainer extends StateContainer {
    float aspectRatio;

    @Override
    public void applyStateUpdate(StateUpdate stateUpdate) {}
  }

  public static final class Builder extends Component.Builder<Builder> {
    CirclesImageComponent mCirclesImageComponent;

    /**
     * Each name's index is the bit its setter marks: glide is bit 0 and imageData is bit 1.
     */
    private final String[] REQUIRED_PROPS_NAMES = new String[] {"glide", "imageData"};

    private final int REQUIRED_PROPS_COUNT = 2;

    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
        CirclesImageComponent component) {
      super(context, defStyleAttr, defStyleRes, component);
      mCirclesImageComponent = component;
      // A new builder starts with no props marked as given.
      mRequired.clear();
    }

    @Override
    protected void setComponent(Component component) {
      // The base builder can swap in another component instance, and the setters then write to
      // that one.
      this.mCirclesImageComponent = (CirclesImageComponent) component;
    }

    public Builder glide(RequestManager glide) {
      this.mCirclesImageComponent.glide = glide;
      mRequired.set(0);
      return this;
    }

    public Builder imageData(PopUpSection.ImageDataHolder imageData) {
      this.mCirclesImageComponent.imageData = imageData;
      mRequired.set(1);
      return this;
    }

    @Override
    public Builder getThis() {
      return this;
    }

    @Override
    public CirclesImageComponent build() {
      // checkArgs rejects a build with an unset bit and names the missing prop; for example,
      // setting only glide leaves bit 1 clear, so "imageData" is reported.
      checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      return mCirclesImageComponent;
    }
  }
}
