// Stand-in: aspectjrt's package-private join-point classes (JoinPointImpl with its StaticPartImpl, SourceLocationImpl,
// MethodSignatureImpl) under the names that JoinPointFactory, a renamed copy of aspectjrt's Factory, gives them. Each
// hands on to aspectjrt's own, made through its public Factory.
package unnamed

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.Signature
import org.aspectj.lang.reflect.MethodSignature
import org.aspectj.lang.reflect.SourceLocation
import org.aspectj.runtime.reflect.Factory

interface IndexEntry : SourceLocation

interface ParamType : Signature

interface MethodInfo : MethodSignature, ParamType

class IndexEntryImpl(type: Class<*>, file: String?, line: Int) : IndexEntry,
    SourceLocation by Factory(file, type).makeSourceLoc(line, -1)

class MethodInfoImpl(
    modifiers: Int, name: String, type: Class<*>?, parameterTypes: Array<Class<*>?>, parameterNames: Array<String>,
    exceptionTypes: Array<Class<*>?>, returnType: Class<*>?
) : MethodInfo, MethodSignature by Factory(null, MethodInfoImpl::class.java)
    .makeMethodSig(modifiers, name, type, parameterTypes, parameterNames, exceptionTypes, returnType)

class InvokerImpl(part: JoinPoint.StaticPart, self: Any?, target: Any?, args: Array<Any?>) :
    JoinPoint by Factory.makeJP(part, self, target, args) {

    class ParamInfoImpl(private val id: Int, kind: String, signature: ParamType, location: IndexEntry) :
        JoinPoint.StaticPart by Factory(null, ParamInfoImpl::class.java).makeSJP(kind, signature, location) {
        override fun getId() = id
    }
}
