/*
 * Scope annotation whose bindings live as long as one component.
 */
package injection

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class MessagingScope
