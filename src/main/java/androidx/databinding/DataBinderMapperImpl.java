package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by name: the merged mappers of the app's modules.
 * Each module mapper is added by name while not every module compiles yet; one that is absent is
 * skipped.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  private static final String[] MODULE_MAPPERS = {
      "com.garrilix.app.DataBinderMapperImpl",
      "com.garrilix.common.DataBinderMapperImpl",
      "com.garrilix.feed.DataBinderMapperImpl",
      "com.garrilix.tool.DataBinderMapperImpl",
      "com.garrilix.toolweblib.DataBinderMapperImpl",
      "com.common.withdraw.DataBinderMapperImpl",
  };

  DataBinderMapperImpl() {
    for (String name : MODULE_MAPPERS) {
      try {
        addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
      } catch (ReflectiveOperationException e) {
        // not in the build yet
      }
    }
  }
}
