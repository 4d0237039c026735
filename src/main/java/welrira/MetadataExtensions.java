/*
 * Declares protobuf-lite extension fields that attach annotation lists, flags and a constant value
 * to metadata message types, and registers them all at once. Each constant ties together an
 * extended message type, a field number, a wire type and a Java value type, and typed reads and
 * writes of that data go through these constants. A parser decodes them only when
 * registerAllExtensions has added them to the ExtensionRegistryLite it is given. Field numbers
 * need only be unique within one extended type, which is why 150 recurs across types while
 * PropertyProto uses 150 to 153 for four different extensions.
 */
package welrira;

import metadata.AnnotationProto;
import metadata.ClassProto;
import metadata.ConstructorProto;
import metadata.EnumEntryProto;
import metadata.FlaggedProto;
import metadata.FunctionProto;
import metadata.PropertyProto;
import metadata.TypeAliasProto;
import metadata.TypeProto;
import metadata.ValueParameterProto;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public final class MetadataExtensions {
  /**
   * Singular INT32 extension at number 151 on FlaggedProto with a default of 0, so an absent field
   * reads as 0; a scalar has no message or enum type, hence the two nulls.
   */
  public static final GeneratedMessageLite.GeneratedExtension<FlaggedProto, Integer> typeFlags =
    GeneratedMessageLite.newSingularGeneratedExtension(
      FlaggedProto.getDefaultInstance(),
      0,
      null,
      null,
      151,
      WireFormat.FieldType.INT32,
      Integer.class);
  /**
   * Repeated, unpacked message extension at 150 on ClassProto; an absent field reads as an empty
   * list, and each element is parsed as an AnnotationProto.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ClassProto,
      List<AnnotationProto>> classAnnotations =
    GeneratedMessageLite.newRepeatedGeneratedExtension(
      ClassProto.getDefaultInstance(),
      AnnotationProto.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      AnnotationProto.class);
  /**
   * Same shape as classAnnotations, on ConstructorProto; reusing 150 does not clash because it
   * extends a different type.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ConstructorProto,
      List<AnnotationProto>> constructorAnnotations =
    GeneratedMessageLite.newRepeatedGeneratedExtension(
      ConstructorProto.getDefaultInstance(),
      AnnotationProto.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      AnnotationProto.class);
  /**
   * Same shape as classAnnotations, on FunctionProto.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      FunctionProto,
      List<AnnotationProto>> functionAnnotations =
    GeneratedMessageLite.newRepeatedGeneratedExtension(
      FunctionProto.getDefaultInstance(),
      AnnotationProto.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      AnnotationProto.class);
  /**
   * First annotation list on PropertyProto, at 150; the three other PropertyProto extensions each
   * take a different number.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      PropertyProto,
      List<AnnotationProto>> propertyAnnotations =
    GeneratedMessageLite.newRepeatedGeneratedExtension(
      PropertyProto.getDefaultInstance(),
      AnnotationProto.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      AnnotationProto.class);
  /**
   * Second annotation list on PropertyProto, so it needs its own number, 152; reusing 150 would
   * collide with propertyAnnotations.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      PropertyProto,
      List<AnnotationProto>> propertyGetterAnnotations =
    GeneratedMessageLite.newRepeatedGeneratedExtension(
      PropertyProto.getDefaultInstance(),
      AnnotationProto.getDefaultInstance(),
      null,
      152,
      WireFormat.FieldType.MESSAGE,
      false,
      AnnotationProto.class);
  /**
   * Third annotation list on PropertyProto, at 153.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      PropertyProto,
      List<AnnotationProto>> propertySetterAnnotations =
    GeneratedMessageLite.newRepeatedGeneratedExtension(
      PropertyProto.getDefaultInstance(),
      AnnotationProto.getDefaultInstance(),
      null,
      153,
      WireFormat.FieldType.MESSAGE,
      false,
      AnnotationProto.class);
  /**
   * Singular message extension at 151 on PropertyProto whose default is the Value default
   * instance, so reading an absent field gives an empty Value rather than null.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      PropertyProto,
      AnnotationProto.Argument.Value> propertyCompileTimeValue =
    GeneratedMessageLite.newSingularGeneratedExtension(
      PropertyProto.getDefaultInstance(),
      AnnotationProto.Argument.Value.getDefaultInstance(),
      AnnotationProto.Argument.Value.getDefaultInstance(),
      null,
      151,
      WireFormat.FieldType.MESSAGE,
      AnnotationProto.Argument.Value.class);
  /**
   * Same shape as classAnnotations, on EnumEntryProto.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      EnumEntryProto,
      List<AnnotationProto>> enumEntryAnnotations =
    GeneratedMessageLite.newRepeatedGeneratedExtension(
      EnumEntryProto.getDefaultInstance(),
      AnnotationProto.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      AnnotationProto.class);
  /**
   * Same shape as classAnnotations, on TypeAliasProto.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      TypeAliasProto,
      List<AnnotationProto>> typeAliasAnnotations =
    GeneratedMessageLite.newRepeatedGeneratedExtension(
      TypeAliasProto.getDefaultInstance(),
      AnnotationProto.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      AnnotationProto.class);
  /**
   * Same shape as classAnnotations, on ValueParameterProto.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ValueParameterProto,
      List<AnnotationProto>> valueParameterAnnotations =
    GeneratedMessageLite.newRepeatedGeneratedExtension(
      ValueParameterProto.getDefaultInstance(),
      AnnotationProto.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      AnnotationProto.class);
  /**
   * Same shape as classAnnotations, on TypeProto.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      TypeProto,
      List<AnnotationProto>> typeAnnotations =
    GeneratedMessageLite.newRepeatedGeneratedExtension(
      TypeProto.getDefaultInstance(),
      AnnotationProto.getDefaultInstance(),
      null,
      150,
      WireFormat.FieldType.MESSAGE,
      false,
      AnnotationProto.class);

  /**
   * Call this on the registry before parsing; an extension left out here is not decoded into its
   * typed form and reads as if it were absent.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
    registry.add(typeFlags);
    registry.add(classAnnotations);
    registry.add(constructorAnnotations);
    registry.add(functionAnnotations);
    registry.add(propertyAnnotations);
    registry.add(propertyGetterAnnotations);
    registry.add(propertySetterAnnotations);
    registry.add(propertyCompileTimeValue);
    registry.add(enumEntryAnnotations);
    registry.add(typeAliasAnnotations);
    registry.add(valueParameterAnnotations);
    registry.add(typeAnnotations);
  }
}
