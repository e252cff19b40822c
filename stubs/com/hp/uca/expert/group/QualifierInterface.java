// Stand-in for the UCA EBC QualifierInterface: the role of an alarm in a group.
package com.hp.uca.expert.group;

public interface QualifierInterface<T> {
}
