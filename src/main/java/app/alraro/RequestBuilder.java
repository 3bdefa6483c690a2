/*
 * A fluent builder for image requests that produce an ImageDrawable. Each option method forwards
 * to BaseRequestBuilder and returns this typed as RequestBuilder, so calls chain without casts.
 * The constructor fixes the result class to ImageDrawable and installs a DefaultAnimationFactory
 * as the default animation. Fit-center and center-crop take their transformations from the
 * ImageLoader. The base class's doFitCenter and doCenterCrop hooks are routed to those two
 * methods.
 */
package app.alraro;

import android.content.Context;
import android.widget.ImageView;

public class RequestBuilder<ModelType>
		extends BaseRequestBuilder<ModelType, StreamDescriptorPair, ImagePair, ImageDrawable> {
	RequestBuilder(Context context, Class<ModelType> modelClass,
			ImageLoadProvider<ModelType, StreamDescriptorPair, ImagePair, ImageDrawable> loadProvider,
			ImageLoader imageLoader,
			com.bravotec.yygamesdk.glide.manager.RequestTracker requestTracker,
			com.bravotec.yygamesdk.glide.manager.Lifecycle lifecycle) {
		super(context, modelClass,
				loadProvider, ImageDrawable.class, imageLoader, requestTracker, lifecycle);

		// Runs in the constructor, so every builder starts with the default animation before any
		// option is set.
		initDefaults();
	}

	@Override
	public RequestBuilder<ModelType> clone() {
		return (RequestBuilder<ModelType>) super.clone();
	}

	public final RequestBuilder<ModelType> initDefaults() {
		super.animate(
				new DefaultAnimationFactory<>()
		);
		return this;
	}

	@Override
	public RequestBuilder<ModelType> decoder(ResourceDecoder<StreamDescriptorPair, ImagePair> decoder) {
		super.decoder(decoder);
		return this;
	}

	@Override
	public RequestBuilder<ModelType> cacheStrategy(CacheStrategy strategy) {
		super.cacheStrategy(strategy);
		return this;
	}

	public RequestBuilder<ModelType> setPlaceholderId(int resourceId) {
		// Passes a resource id to the base placeholder option, unchanged.
		super.placeholder(resourceId);
		return this;
	}

	public RequestBuilder<ModelType> applyFitCenter() {
		// Applies the ImageLoader's fit-center transformation through transform, so the result
		// stays typed for chaining.
		return transform(imageLoader.getFitCenterTransformation());
	}

	public RequestBuilder<ModelType> load(ModelType model) {
		// Only stores the model through setModel and returns this.
		super.setModel(model);
		return this;
	}

	@Override
	public RequestBuilder<ModelType> resize(int width, int height) {
		super.resize(width, height);
		return this;
	}

	public RequestBuilder<ModelType> setErrorId(int resourceId) {
		// Passes a resource id to the base error option, unchanged.
		super.error(resourceId);
		return this;
	}

	@Override
	public RequestBuilder<ModelType> signature(KeyDigestible signature) {
		super.signature(signature);
		return this;
	}

	@Override
	public RequestBuilder<ModelType> skipMemoryCache(boolean persist) {
		super.skipMemoryCache(persist);
		return this;
	}

	@Override
	public RequestBuilder<ModelType> transform(Transformation<ImagePair>... transformations) {
		super.transform(transformations);
		return this;
	}

	@Override
	void doCenterCrop() {
		applyCenterCrop();
	}

	@Override
	void doFitCenter() {
		applyFitCenter();
	}

	@Override
	public ImageTarget<ImageDrawable> into(ImageView view) {
		// Hands the view to the base class and returns its target unchanged.
		return super.into(view);
	}

	public RequestBuilder<ModelType> applyCenterCrop() {
		return transform(imageLoader.getCenterCropTransformation());
	}
}
