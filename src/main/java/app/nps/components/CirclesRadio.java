/*
 * Builds the Litho component for one circle option from three required props, id, isChecked and
 * value, and lays it out through CirclesRadioSpec. create returns a Builder around a fresh
 * instance. Each setter writes its prop and marks its bit, and build checks that all three bits
 * are set before handing the component back.
 */
package app.nps.components;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import java.util.BitSet;

/**
 * Component generated from {@link CirclesRadioSpec} (written here in the form Litho's annotation
 * processor gives it).
 */
public final class CirclesRadio extends SpecGeneratedComponent {
  @Prop(resType = ResType.NONE, optional = false)
  String id;

  @Prop(resType = ResType.NONE, optional = false)
  boolean isChecked;

  @Prop(resType = ResType.NONE, optional = false)
  String value;

  private CirclesRadio() {
    super("CirclesRadio");
  }

  @Override
  protected Component onCreateLayout(ComponentContext c) {
    // Passes the props to the spec in the order value, id, isChecked, which is not their
    // declaration order.
    return CirclesRadioSpec.INSTANCE.onCreateLayout(c, value, id, isChecked);
  }

  public static Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
    return new Builder(context, defStyleAttr, defStyleRes, new CirclesRadio());
  }

  public static final class Builder extends Component.Builder<Builder> {
    CirclesRadio mCirclesRadio;

    ComponentContext mContext;

    /**
     * Index i names the prop behind bit i of mRequired: 0 is id, 1 is isChecked, 2 is value.
     */
    private final String[] REQUIRED_PROPS_NAMES = new String[] {"id", "isChecked", "value"};

    private final int REQUIRED_PROPS_COUNT = 3;

    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
        CirclesRadio circlesRadio) {
      super(context, defStyleAttr, defStyleRes, circlesRadio);
      mCirclesRadio = circlesRadio;
      mContext = context;
      mRequired.clear();
    }

    @Override
    protected void setComponent(Component component) {
      this.mCirclesRadio = (CirclesRadio) component;
    }

    public Builder id(String id) {
      this.mCirclesRadio.id = id;
      mRequired.set(0);
      return this;
    }

    public Builder isChecked(boolean isChecked) {
      this.mCirclesRadio.isChecked = isChecked;
      mRequired.set(1);
      return this;
    }

    public Builder value(String value) {
      this.mCirclesRadio.value = value;
      mRequired.set(2);
      return this;
    }

    @Override
    public Builder getThis() {
      return this;
    }

    @Override
    public CirclesRadio build() {
      // checkArgs fails and names each prop whose bit is still clear, so a builder that never
      // called value(), for example, cannot build.
      checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      return mCirclesRadio;
    }
  }
}
