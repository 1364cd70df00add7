package unnamed;

/** The data-binding variable ids of every binding layout (as com.garrilix.app.DataBinderMapperImpl lists them). */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int controller = 2;

  public static final int ctrl = 3;

  public static final int data = 4;

  public static final int isTransparent = 5;
}
