/*
 * Stand-in for the handheld's VM: a java.lang.instrument agent that, as each project class
 * loads, gives every native method of javax.microedition, com.sun.midp and com.sun.cldc a body
 * that calls the static method of the same name in handheld.<simple class name>. An instance
 * native passes its object first. Argument and return types that are not java.* types travel
 * as Object. A native with no stand-in method throws NoSuchMethodError when called.
 *
 * Agent options: "stdin" reads input lines from standard input (the started program).
 */
package handheld;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public class Agent implements ClassFileTransformer {

    public static void premain(String options, Instrumentation inst) {
        Handheld.readStdin = "stdin".equals(options);
        inst.addTransformer(new Agent());
    }

    static boolean isProject(String className) {
        return className != null && (className.startsWith("javax/microedition/")
                || className.startsWith("com/sun/midp/") || className.startsWith("com/sun/cldc/"));
    }

    public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
            ProtectionDomain domain, byte[] bytes) {
        if (!isProject(className)) {
            return null;
        }
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        final String stub = "handheld/" + className.substring(className.lastIndexOf('/') + 1);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            public MethodVisitor visitMethod(int access, String name, String desc,
                    String signature, String[] exceptions) {
                if ((access & Opcodes.ACC_NATIVE) == 0) {
                    return super.visitMethod(access, name, desc, signature, exceptions);
                }
                MethodVisitor mv = super.visitMethod(access & ~Opcodes.ACC_NATIVE, name, desc,
                        signature, exceptions);
                bind(mv, (access & Opcodes.ACC_STATIC) != 0, stub, name, desc);
                return null;
            }
        }, 0);
        return writer.toByteArray();
    }

    /** A project type, or an array of one, is passed to the stand-in as an Object. */
    static Type erase(Type t) {
        Type element = t.getSort() == Type.ARRAY ? t.getElementType() : t;
        if (element.getSort() == Type.OBJECT && !element.getInternalName().startsWith("java/")) {
            return Type.getType(Object.class);
        }
        return t;
    }

    static void bind(MethodVisitor mv, boolean isStatic, String stub, String name, String desc) {
        Type[] args = Type.getArgumentTypes(desc);
        Type ret = Type.getReturnType(desc);
        Type[] stubArgs = new Type[args.length + (isStatic ? 0 : 1)];
        int slot = 0;
        mv.visitCode();
        if (!isStatic) {
            mv.visitVarInsn(Opcodes.ALOAD, slot++);
            stubArgs[0] = Type.getType(Object.class);
        }
        for (int i = 0; i < args.length; i++) {
            mv.visitVarInsn(args[i].getOpcode(Opcodes.ILOAD), slot);
            slot += args[i].getSize();
            stubArgs[i + (isStatic ? 0 : 1)] = erase(args[i]);
        }
        Type stubRet = erase(ret);
        mv.visitMethodInsn(Opcodes.INVOKESTATIC, stub, name,
                Type.getMethodDescriptor(stubRet, stubArgs), false);
        if (!stubRet.equals(ret)) {
            mv.visitTypeInsn(Opcodes.CHECKCAST, ret.getInternalName());
        }
        mv.visitInsn(ret.getOpcode(Opcodes.IRETURN));
        mv.visitMaxs(0, 0);
        mv.visitEnd();
    }
}
