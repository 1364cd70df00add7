package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by name: the app module's mapper, which brings in
 * the other modules' mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garrilix.app.DataBinderMapperImpl());
  }
}
