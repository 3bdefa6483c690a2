/*
 * Holds a set of Disposable objects so they can be added, removed, cleared or disposed together.
 * Each change first checks the volatile disposed flag without locking, then checks it again inside
 * synchronized(this). Clear and dispose swap the set out under the lock and dispose its members
 * after leaving it, so member dispose calls run outside the lock. Once the container is disposed,
 * anything added to it is disposed at once rather than stored.
 */
package app.alraro;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {

	/**
	 * Created lazily by the first add, and set to null again by clearDisposables and dispose.
	 */
	ObjectHashSet<Disposable> disposables;

	volatile boolean disposed;

	/** Removes the disposable from this container without disposing it. */
	@Override
	public boolean deleteDisposable(Disposable disposable) {
		ObjectHelper.requireNonNull(disposable, "disposables is null");
		if (disposed) {
			return false;
		}
		synchronized (this) {
			if (disposed) {
				return false;
			}

			ObjectHashSet<Disposable> set = disposables;
			if (set != null && set.remove(disposable)) {
				return true;
			}

			return false;
		}
	}

	@Override
	public boolean removeAndDispose(Disposable disposable) {
		if (deleteDisposable(disposable)) {
			disposable.dispose();
			return true;
		}
		return false;
	}

	@Override
	public boolean addDisposable(Disposable disposable) {
		ObjectHelper.requireNonNull(disposable, "disposable is null");
		if (!disposed) {
			synchronized (this) {
				if (!disposed) {
					ObjectHashSet<Disposable> set = disposables;
					if (set == null) {
						set = new ObjectHashSet<Disposable>();
						disposables = set;
					}
					set.add(disposable);
					return true;
				}
			}
		}
		// Reached only when the container is already disposed, so the caller's disposable is
		// disposed here and false is returned.
		disposable.dispose();
		return false;
	}

	/**
	 * Unlike dispose, this leaves disposed false, so disposables added later are still stored.
	 */
	public void clearDisposables() {
		if (disposed) {
			return;
		}
		ObjectHashSet<Disposable> set;
		synchronized (this) {
			if (disposed) {
				return;
			}
			set = disposables;
			disposables = null;
		}

		disposeAll(set);
	}

	@Override
	public boolean isDisposed() {
		return disposed;
	}

	@Override
	public void dispose() {
		if (disposed) {
			return;
		}
		ObjectHashSet<Disposable> set;
		synchronized (this) {
			if (disposed) {
				return;
			}
			disposed = true;
			set = disposables;
			disposables = null;
		}

		disposeAll(set);
	}

	void disposeAll(ObjectHashSet<Disposable> set) {
		if (set == null) {
			return;
		}

		List<Throwable> errors = null;

		for (Object o : set.keys()) {
			if (o instanceof Disposable) {
				try {
					((Disposable)o).dispose();
				} catch (Throwable ex) {
					ExceptionHandler.throwIfFatal(ex);
					if (errors == null) {
						errors = new ArrayList<Throwable>();
					}
					errors.add(ex);
				}
			}
		}
		// Every member is disposed before anything is thrown. A single failure is rethrown through
		// wrapOrThrow, while two or more are combined into one CompositeException.
		if (errors != null) {
			if (errors.size() == 1) {
				throw ExceptionUtils.wrapOrThrow(errors.get(0));
			}
			throw new CompositeException(errors);
		}
	}
}
