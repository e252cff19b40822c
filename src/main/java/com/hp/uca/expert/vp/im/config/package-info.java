/**
 * Puts the package's JAXB-mapped classes in one XML namespace, with their local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://config.im.vp.expert.uca.hp.com/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
