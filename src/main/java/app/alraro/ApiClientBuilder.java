package app.alraro;

/**
 * 构建者.
 */
public class ApiClientBuilder extends BaseBuilder<ApiClientBuilder> {

  public ApiClientBuilder() {
    super("");
  }

  /**
   * create fails until client is set, so build must be called first.
   */
  private void ensureBuilt() {
    // Throws through NetworkUtils while client is null, that is, before build().
    NetworkUtils.checkNotNull(client, "\u8BF7\u5148\u5728\u8C03\u7528build()\u624D\u80FD\u4F7F\u7528");
  }

  /**
   * Each call makes a new ApiClient and replaces the earlier one.
   */
  public ApiClientBuilder build() {
    return super.getResult();
  }

  public <T> T create(Class<T> service) {
    ensureBuilt();
    return client.create(service);
  }
}
