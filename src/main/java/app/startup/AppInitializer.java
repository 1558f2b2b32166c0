/*
 * Runs startup initializers listed in a metadata bundle: each key whose value equals the
 * androidx_startup string names an Initializer class, and each class is created after its
 * dependencies. A process-wide singleton keeps the discovered classes and a map of finished
 * results, so each initializer is created at most once. doInitialize recurses through dependencies
 * and tracks the classes in progress to detect cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.alsabex.selfcare.au.R;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {

	public static final Object lock;
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
	 */
	public static volatile AppInitializer instance;
	public final Context context;
	public final HashSet discoveredInitializers;
	public final HashMap initializedComponents;

	static
	{
		lock = new Object();
	}

	public AppInitializer(Context context)
	{
		// Holds the application context, so the singleton does not keep a shorter-lived context
		// alive.
		this.context = context.getApplicationContext();
		discoveredInitializers = new HashSet();
		initializedComponents = new HashMap();
	}

	public static AppInitializer getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				// The second check inside the lock stops two threads that both saw null from
				// creating two instances.
				if (instance == null)
					instance = new AppInitializer(context);
			}
		}
		return instance;
	}

	public final void discoverAndInitialize(Bundle bundle)
	{
		// Only bundle keys whose value equals this string are treated as initializer class names;
		// all other entries are ignored.
		String prefix = context.getString(R.string.androidx_startup);
		if (bundle != null)
		{
			try
			{
				HashSet initializing = new HashSet();
				Iterator bundleIt = bundle.keySet().iterator();
do
{
    if (!bundleIt.hasNext())
        break;
    String key = (String)bundleIt.next();
    if (!prefix.equals(bundle.getString(key, null)))
        continue;
    Class clazz = Class.forName(key);
    if (Initializer.class.isAssignableFrom(clazz))
        discoveredInitializers.add(clazz);
} while (true);
Iterator classes = discoveredInitializers.iterator();
while (classes.hasNext())
{
    Class clazz = (Class)classes.next();
    // A single set of in-progress classes is shared across the whole run.
    doInitialize(clazz, initializing);
}
			}
			catch(ClassNotFoundException classnotfoundexception)
			{
				throw new StartupException(classnotfoundexception);
			}
		}
	}

	public final Object doInitialize(Class clazz, HashSet hashset)
	{
		boolean flag = androidx.tracing.Trace.isEnabled();
		try
		{
			if (flag)
				Trace.beginSection(clazz.getSimpleName());
			// Classes still being initialized further up the chain indicate a dependency cycle.
			if (hashset.contains(clazz))
				throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", clazz.getName()));
			Object obj;
			if (!initializedComponents.containsKey(clazz))
			{
				// The class is marked as in progress before its dependencies run, so a chain that
				// leads back to it hits the cycle check; for example, if A depends on B and B
				// depends on A, the check fires when A is reached again.
				hashset.add(clazz);
				try
				{
					Initializer initializer = (Initializer)clazz.getDeclaredConstructor().newInstance();
					List list = initializer.dependencies();
					if (!list.isEmpty())
					{
						for (Class initializerClass : (List<Class>) list)
						{
							if (!initializedComponents.containsKey(initializerClass))
								doInitialize(initializerClass, hashset);
						}
					}
					// create runs only after every dependency has a result in
					// initializedComponents; its own result is then cached and returned to later
					// calls.
					obj = initializer.create(context);
					hashset.remove(clazz);
					initializedComponents.put(clazz, obj);
				}
				catch (Throwable throwable)
				{
					// Any failure reaches the caller wrapped in StartupException, including a
					// cycle reported by a nested call.
					throw new StartupException(throwable);
				}
			}
			else
			{
				obj = initializedComponents.get(clazz);
			}
			return obj;
		}
		finally
		{
			Trace.endSection();
		}
	}
}
