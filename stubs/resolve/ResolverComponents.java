/**
 * Stand-in for a kotlin-reflect internal (resolve.ResolverComponents): a plain holder of the
 * components a resolver context works with, in constructor order.
 */
package resolve;

/**
 * Stores each of its twenty-two constructor arguments unchanged in the final field of the same
 * name, all typed only as Object and none checked for null or type, so two swapped arguments of
 * this stub go unnoticed.
 */
public class ResolverComponents {
    public final Object moduleData;
    public final Object bindingTrace;
    public final Object typeAliasResolver;
    public final Object classFinder;
    public final Object javaClassResolver;
    public final Object errorReporter;
    public final Object signatureEnhancement;
    public final Object collectionFactory;
    public final Object externalAnnotations;
    public final Object packageChecker;
    public final Object typeResolver;
    public final Object sourceElementFactory;
    public final Object annotationsResolver;
    public final Object methodResolver;
    public final Object packagePartProvider;
    public final Object constantValues;
    public final Object lazyPackageScope;
    public final Object typeSystem;
    public final Object javaTypeParameterResolver;
    public final Object refinerContext;
    public final Object platformProvider;
    public final Object concurrentCache;

    public ResolverComponents(
            Object moduleData,
            Object bindingTrace,
            Object typeAliasResolver,
            Object classFinder,
            Object javaClassResolver,
            Object errorReporter,
            Object signatureEnhancement,
            Object collectionFactory,
            Object externalAnnotations,
            Object packageChecker,
            Object typeResolver,
            Object sourceElementFactory,
            Object annotationsResolver,
            Object methodResolver,
            Object packagePartProvider,
            Object constantValues,
            Object lazyPackageScope,
            Object typeSystem,
            Object javaTypeParameterResolver,
            Object refinerContext,
            Object platformProvider,
            Object concurrentCache) {
        this.moduleData = moduleData;
        this.bindingTrace = bindingTrace;
        this.typeAliasResolver = typeAliasResolver;
        this.classFinder = classFinder;
        this.javaClassResolver = javaClassResolver;
        this.errorReporter = errorReporter;
        this.signatureEnhancement = signatureEnhancement;
        this.collectionFactory = collectionFactory;
        this.externalAnnotations = externalAnnotations;
        this.packageChecker = packageChecker;
        this.typeResolver = typeResolver;
        this.sourceElementFactory = sourceElementFactory;
        this.annotationsResolver = annotationsResolver;
        this.methodResolver = methodResolver;
        this.packagePartProvider = packagePartProvider;
        this.constantValues = constantValues;
        this.lazyPackageScope = lazyPackageScope;
        this.typeSystem = typeSystem;
        this.javaTypeParameterResolver = javaTypeParameterResolver;
        this.refinerContext = refinerContext;
        this.platformProvider = platformProvider;
        this.concurrentCache = concurrentCache;
    }
}
